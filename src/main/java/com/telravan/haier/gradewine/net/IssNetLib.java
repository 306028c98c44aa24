package com.telravan.haier.gradewine.net;

import android.content.Context;

import com.iss.httpclient.core.HttpRequestException;
import com.telravan.haier.gradewine.bean.AddWineCabinetResult;
import com.telravan.haier.gradewine.bean.AppeditionResult;
import com.telravan.haier.gradewine.bean.AppupgradeResult;
import com.telravan.haier.gradewine.bean.BrandCodeResult;
import com.telravan.haier.gradewine.bean.BrandResult;
import com.telravan.haier.gradewine.bean.BrandWineDetailsResult;
import com.telravan.haier.gradewine.bean.CollocationResult;
import com.telravan.haier.gradewine.bean.ExperienceDetailsResult;
import com.telravan.haier.gradewine.bean.FavoriteResult;
import com.telravan.haier.gradewine.bean.HomeResult;
import com.telravan.haier.gradewine.bean.LoginInfo;
import com.telravan.haier.gradewine.bean.LogoBean;
import com.telravan.haier.gradewine.bean.MyWineBean;
import com.telravan.haier.gradewine.bean.MyWineResult;
import com.telravan.haier.gradewine.bean.NewResult;
import com.telravan.haier.gradewine.bean.NewsDetailsResult;
import com.telravan.haier.gradewine.bean.NoDataResult;
import com.telravan.haier.gradewine.bean.PMSResult;
import com.telravan.haier.gradewine.bean.ProfessionalDetailsResult;
import com.telravan.haier.gradewine.bean.QueryUserInfo;
import com.telravan.haier.gradewine.bean.QueryWineCabinetBeanResult;
import com.telravan.haier.gradewine.bean.ResourcesBean;
import com.telravan.haier.gradewine.bean.SearchRecommendResult;
import com.telravan.haier.gradewine.bean.SearchResult;
import com.telravan.haier.gradewine.bean.SettledResult;
import com.telravan.haier.gradewine.bean.StatusBean;
import com.telravan.haier.gradewine.bean.UserLoginBean;
import com.telravan.haier.gradewine.bean.VerificationCodeResult;
import com.telravan.haier.gradewine.bean.VerifyCodeBean;
import com.telravan.haier.gradewine.bean.VintageWineResult;
import com.telravan.haier.gradewine.bean.WelcomeResult;
import com.telravan.haier.gradewine.bean.WhiteboardWineResult;
import com.telravan.haier.gradewine.bean.WineDetailResult;
import com.telravan.haier.gradewine.bean.WineManoeDetailsResult;
import com.telravan.haier.gradewine.bean.WineinformationResult;
import com.telravan.haier.gradewine.bean.WinterBean;
import com.telravan.haier.gradewine.bean.request.GetVerificationRequest;
import com.telravan.haier.gradewine.bean.request.PMSBeanRequest;
import com.telravan.haier.gradewine.bean.request.TestVerificationRequest;
import com.telravan.haier.gradewine.db.MsgBean;
import com.telravan.haier.gradewine.exception.HaierNetException;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * The generation-A network entry: each call sends the request through IssRequest (same client,
 * same headers) and turns the reply into its bean with IssParse. Call it off the main thread.
 * The first argument named "str"/"json" of most calls is the caller's request JSON; the servers
 * take their values from the URL, so IssRequest does not send it.
 */
public class IssNetLib {

	private static IssNetLib instance;

	private final IssRequest mRequest;
	private final IssParse mParse;

	private IssNetLib(Context context) {
		mRequest = new IssRequest(context);
		mParse = new IssParse(context);
	}

	public static synchronized IssNetLib getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new IssNetLib(app != null ? app : context);
		}
		return instance;
	}

	// ---- uHome account: login, register, codes, passwords, profile ----

	/** Login; the accessToken header of the reply is kept (AppContext). */
	public LoginInfo loginInfo(UserLoginBean bean) throws HttpRequestException, JSONException {
		return mParse.parseLoginInfo(mRequest.getLoginRequest(bean));
	}

	/** First login step; the reply's token is not kept. */
	public LoginInfo loginFirInfo(UserLoginBean bean) throws HttpRequestException, JSONException {
		return mParse.parseLoginInfo(mRequest.getFirLoginRequest(bean));
	}

	public StatusBean getLogout(String json) throws HttpRequestException, JSONException {
		return mParse.parseStates(mRequest.getLogout(json));
	}

	public NoDataResult getRegist(String json) throws HttpRequestException, JSONException {
		return mParse.parseState(mRequest.getRegist(json));
	}

	/** Asks for an SMS code; a retCode other than "00000" throws HaierNetException. */
	public VerificationCodeResult getVerificationCodeResult(GetVerificationRequest request)
			throws HttpRequestException, JSONException, HaierNetException {
		return mParse.parseGetVerification(mRequest.getUserVerificationCode(request));
	}

	/** Checks the SMS code uvc. */
	public NoDataResult getTestVerificationCodeResult(TestVerificationRequest request, String uvc)
			throws HttpRequestException, JSONException, HaierNetException {
		return mParse.parseTestGetVerification(mRequest.getTestUserVerificationCodeResult(request, uvc));
	}

	public VerifyCodeBean getVerifyCode(String json) throws HttpRequestException, JSONException {
		return mParse.parsegetVerifyCode(mRequest.getVerifyCode(json));
	}

	public StatusBean getVerification(String json, String uvc) throws HttpRequestException, JSONException {
		return mParse.parseStates(mRequest.getVerification(json, uvc));
	}

	public StatusBean getPasswordRegain(String json, String loginName) throws HttpRequestException, JSONException {
		return mParse.parseStates(mRequest.getPasswordRegain(json, loginName));
	}

	public StatusBean getPasswordModify(String json, String userId) throws HttpRequestException, JSONException {
		return mParse.parseStates(mRequest.getPasswordModify(json, userId));
	}

	public QueryUserInfo getQueryUserInfo(String accType, String idType, String userId)
			throws HttpRequestException, JSONException {
		return mParse.parseQueryUserInfo(mRequest.getQueryUserInfoRequest(accType, idType, userId));
	}

	public StatusBean getSettingUser(String json, String userId) throws HttpRequestException, JSONException {
		return mParse.parseStates(mRequest.getSettingUser(json, userId));
	}

	/** Asks for an upload address (uri) of a resource such as the avatar. */
	public ResourcesBean getResources(String json) throws HttpRequestException, JSONException {
		return mParse.parseResources(mRequest.getResources(json));
	}

	/** Message detail: the caller gives the app id before the message ids. */
	public MsgBean getMessage(String userId, String appId, String messageIds)
			throws HttpRequestException, JSONException {
		return mParse.parseMessage(mRequest.getMessage(userId, messageIds, appId));
	}

	/** Gateway (PMS) address for the device cloud. */
	public PMSResult PMSnfo(PMSBeanRequest request) throws HttpRequestException, JSONException {
		return mParse.parsePMSInfo(mRequest.getPMSRequest(request));
	}

	// ---- content: home, news, tastings, experiences, brands, chateaux ----

	public HomeResult getHome(String json) throws HttpRequestException, JSONException {
		return mParse.parseQueryHome(mRequest.getQueryHomeRequest(json));
	}

	public WelcomeResult getWelcome(String type, String picSize) throws HttpRequestException, JSONException {
		return mParse.parseQueryWelcome(mRequest.getQueryWelcomeRequest(type, picSize));
	}

	/** Start logo; null when the server has none. */
	public LogoBean getStartLogo(String type, String picSize) throws HttpRequestException, JSONException {
		return mParse.parseQueryLogo(mRequest.getQueryLogo(type, picSize));
	}

	public NewResult getNews(String json, String page) throws HttpRequestException, JSONException {
		return mParse.parseQueryNews(mRequest.getQueryNewsRequest(json, page));
	}

	public NewsDetailsResult getNewsDetails(String json, String userId, String id)
			throws HttpRequestException, JSONException {
		return mParse.parseQueryNewsDetails(mRequest.getQueryNewsDetailsRequest(json, userId, id));
	}

	/** Professional tastings; the list has the shape of the news list. */
	public NewResult getProfessional(String json, String page) throws HttpRequestException, JSONException {
		return mParse.parseQueryNews(mRequest.getQueryProfessionalRequest(json, page));
	}

	public ProfessionalDetailsResult getProfessionalDetails(String json, String id, String userId)
			throws HttpRequestException, JSONException {
		return mParse.parseQueryProfessionalDetailsResult(
				mRequest.getQueryProfessionalDetailsRequest(json, id, userId));
	}

	/** Tasting experiences; the list has the shape of the news list. */
	public NewResult getExperience(String json, String page) throws HttpRequestException, JSONException {
		return mParse.parseQueryNews(mRequest.getQueryExperienceRequest(json, page));
	}

	public ExperienceDetailsResult getExperienceDetails(String json, String id, String userId)
			throws HttpRequestException, JSONException {
		return mParse.parseQueryExperienceDetailsResult(
				mRequest.getQueryExperienceDetailsRequest(json, id, userId));
	}

	public BrandResult getBrand(String json, String page) throws HttpRequestException, JSONException {
		return mParse.parseQueryBrand(mRequest.getQueryBrandRequest(json, page));
	}

	public BrandWineDetailsResult getBrandDetails(String json, String id) throws HttpRequestException, JSONException {
		return mParse.parseQueryBrandWineDetails(mRequest.getQueryBrandDetailsRequest(json, id));
	}

	public VintageWineResult getVintageWine(String json, String page) throws HttpRequestException, JSONException {
		return mParse.parseQueryVintage(mRequest.getQueryVintageRequest(json, page));
	}

	public WineManoeDetailsResult getWineManorDetails(String json, String id)
			throws HttpRequestException, JSONException {
		return mParse.parseQueryWineManorDetails(mRequest.getQueryWineManorDetailsRequest(json, id));
	}

	public WhiteboardWineResult getWhiteboard(String json, String userId) throws HttpRequestException, JSONException {
		return mParse.parseQueryWhiteboard(mRequest.getQueryWhiteboardRequest(json, userId));
	}

	public WinterBean getWinterDetail(String winterId) throws HttpRequestException, JSONException {
		return mParse.parseQueryWinterDetail(mRequest.getWinterDetail(winterId));
	}

	public SettledResult getCommoditySettled() throws HttpRequestException, JSONException {
		return mParse.parseSettled(mRequest.getCommoditySettled());
	}

	// ---- wines: search, scan, detail, favourites, browsed, cabinet ----

	/** Search by name (the caller passes it Base64-encoded). */
	public SearchResult getSearch(String json, String name, String userId) throws HttpRequestException, JSONException {
		return mParse.parseQuerySearch(mRequest.getQuerySearchRequest(json, name, userId));
	}

	public SearchRecommendResult getSearchRecommend(String json) throws HttpRequestException, JSONException {
		return mParse.parseQuerySearchRecommend(mRequest.getQuerySearchRecommendRequest(json));
	}

	/** Wine of a scanned bar or QR code. */
	public BrandCodeResult getBrandCode(String json, String code, String userId)
			throws HttpRequestException, JSONException {
		return mParse.parseBrandCode(mRequest.getBrandCode(json, code, userId));
	}

	public WineDetailResult getWineDetail(String json, String id, String userId)
			throws HttpRequestException, JSONException {
		return mParse.parseQueryWineDetailInfo(mRequest.getQueryWineDetailInfoRequest(json, id, userId));
	}

	public CollocationResult getCollocation(String json, String id) throws HttpRequestException, JSONException {
		return mParse.parseQueryCollocation(mRequest.getQueryCollocationInfoRequest(json, id));
	}

	/** Wine information of the label service (9kacha); json is the jparams of the query. */
	public WineinformationResult getWineKaChaDetail(String json) throws HttpRequestException, JSONException {
		return mParse.parseQueryWineKaChaDetailInfo(mRequest.getQueryWineKaChaDetailInfoRequest(json));
	}

	public FavoriteResult addFavorite(String json, String goodsId, String userId, String merchantsId)
			throws HttpRequestException, JSONException {
		return mParse.parseQueryAddFavoriteInfo(mRequest.addFavoriteRequest(json, goodsId, userId, merchantsId));
	}

	public MyWineResult getMywine(String json, String userId, int page) throws HttpRequestException, JSONException {
		return mParse.parseQueryMyWine(mRequest.getQueryMyWineRequest(json, userId, page));
	}

	/** Removes favourites by their record ids (comma separated); returns the result code ("0" = done). */
	public String deleteMyLoveWine(String ids) throws HttpRequestException, JSONException {
		return mParse.parseQueryDeleteBowsedWine(mRequest.deleteMyLoveWine(ids));
	}

	public ArrayList<MyWineBean> getBrowsedWine(String userId) throws HttpRequestException, JSONException {
		return mParse.parseQueryBowsedWine(mRequest.getBrowsedWine(userId));
	}

	/** Records that the user looked at a wine; returns the result code ("0" = done). */
	public String postWine(String userId, String wineId) throws HttpRequestException, JSONException {
		return mParse.parsePostdWine(mRequest.postBrowsedWine(userId, wineId));
	}

	/** Removes browsed wines by their record ids (comma separated); returns the result code. */
	public String deleteBrowsedWine(String ids) throws HttpRequestException, JSONException {
		return mParse.parseQueryDeleteBowsedWine(mRequest.deleteBrowsedWine(ids));
	}

	public QueryWineCabinetBeanResult QueryWineCabinet(String json, String userId)
			throws HttpRequestException, JSONException {
		return mParse.parseQueryWineCabinetInfo(mRequest.QueryWineCabinetRequest(json, userId));
	}

	public QueryWineCabinetBeanResult DelWineCabinet(String json, String userId)
			throws HttpRequestException, JSONException {
		return mParse.parseQueryWineCabinetInfo(mRequest.DelWineCabinetRequest(json, userId));
	}

	/** Sets the wine kept in the user's cabinet (type "0" a wine of the list, "1" a wine kind). */
	public AddWineCabinetResult addWineCabinet(String json, String goodsId, String userId, String type)
			throws HttpRequestException, JSONException {
		return mParse.parseQueryAddWineCabinetInfo(mRequest.addWineCabinetRequest(json, goodsId, userId, type));
	}

	public AddWineCabinetResult updateWineCabinet(String json, String goodsId, String userId, String type)
			throws HttpRequestException, JSONException {
		return mParse.parseQueryAddWineCabinetInfo(mRequest.updateWineCabinetRequest(json, goodsId, userId, type));
	}

	// ---- app: upgrade, what's new ----

	public AppupgradeResult getAppupgradeRecommend(String type) throws HttpRequestException, JSONException {
		return mParse.parseAppupgradeRecommend(mRequest.getAppupgradeRequest(type));
	}

	public AppeditionResult getappeditionRecommend(String type) throws HttpRequestException, JSONException {
		return mParse.parseAppeditionRecommend(mRequest.getappeditionRequest(type));
	}
}
