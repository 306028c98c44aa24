/*
 * IssParse turns the JSON response strings from the app's network calls into bean objects. Most
 * methods build a fresh bean, wrap the string in an org.json JSONObject and let the bean's own
 * parseJSON pick out the fields. The list and logo methods read fields here instead, and build
 * their beans only when a status field equals the success code that endpoint uses ("result" "0",
 * "retCode" "00000" or "status" "0"). The methods are independent and need no call order. The
 * shared state is one Gson instance, used only by parseGetVerification, and the wineTypeBeanList
 * field, which only parseQueryWinterDetail writes and reads.
 */
package com.telravan.haier.gradewine.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telravan.haier.gradewine.bean.AddWineCabinetResult;
import com.telravan.haier.gradewine.bean.AntifakeResult;
import com.telravan.haier.gradewine.bean.AppeditionResult;
import com.telravan.haier.gradewine.bean.AppupgradeResult;
import com.telravan.haier.gradewine.bean.AreaCodeNameBean;
import com.telravan.haier.gradewine.bean.BrandCodeResult;
import com.telravan.haier.gradewine.bean.BrandResult;
import com.telravan.haier.gradewine.bean.BrandWineDetailsResult;
import com.telravan.haier.gradewine.bean.CollocationResult;
import com.telravan.haier.gradewine.bean.ExperienceDetailsResult;
import com.telravan.haier.gradewine.bean.FavoriteResult;
import com.telravan.haier.gradewine.bean.FeedbackResult;
import com.telravan.haier.gradewine.bean.HelpResult;
import com.telravan.haier.gradewine.bean.HomeResult;
import com.telravan.haier.gradewine.bean.LoginInfo;
import com.telravan.haier.gradewine.bean.LogoBean;
import com.telravan.haier.gradewine.bean.MessageBean;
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
import com.telravan.haier.gradewine.bean.UseragreementResult;
import com.telravan.haier.gradewine.bean.VerificationCodeResult;
import com.telravan.haier.gradewine.bean.VerifyCodeBean;
import com.telravan.haier.gradewine.bean.VintageWineResult;
import com.telravan.haier.gradewine.bean.WelcomeResult;
import com.telravan.haier.gradewine.bean.WhiteboardWineResult;
import com.telravan.haier.gradewine.bean.WineBean;
import com.telravan.haier.gradewine.bean.WineDetailResult;
import com.telravan.haier.gradewine.bean.WineListItem;
import com.telravan.haier.gradewine.bean.WineListKachaResult;
import com.telravan.haier.gradewine.bean.WineManoeDetailsResult;
import com.telravan.haier.gradewine.bean.WineTypeBean;
import com.telravan.haier.gradewine.bean.WineinformationResult;
import com.telravan.haier.gradewine.bean.WinterBean;
import com.telravan.haier.gradewine.bean.WinterWinePriceBean;
import com.telravan.haier.gradewine.db.MsgBean;
import com.telravan.haier.gradewine.exception.HaierNetException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssParse {
    protected Context mContext;

    /**
     * Holds the category list built by parseQueryWinterDetail, which then hands it to the returned
     * WinterBean; no other method reads or writes it.
     */
    private List<WineTypeBean> wineTypeBeanList;
    /**
     * Built once per parser and reused, so parseGetVerification does not create a new Gson on
     * every call.
     */
    private Gson gson;


    public IssParse(Context ctx) {
        mContext = ctx;
        gson = new Gson();
    }

    /**
     * 解析登陆信息
     */
    public LoginInfo parseLoginInfo(String jsonStr) throws JSONException {
        LoginInfo loginInfo = new LoginInfo();
        // A null or empty response skips parsing and returns the blank LoginInfo created above, so
        // callers always get an object; a non-empty string that is not a JSON object makes the
        // JSONObject constructor throw JSONException.
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject json_LoginInfo = new JSONObject(jsonStr);
            loginInfo.parseJSON(json_LoginInfo);
        }
        return loginInfo;
    }

    /**
     * 解析pms接口返回数据
     */
    public PMSResult parsePMSInfo(String jsonStr) throws JSONException {
        PMSResult pmsresult = new PMSResult();
        // Same empty guard as parseLoginInfo: an empty body yields a blank PMSResult, and all
        // field extraction is left to PMSResult.parseJSON.
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            pmsresult.parseJSON(jsonObject);
        }
        return pmsresult;
    }

    /**
     * 解析无数据的返回结果
     */
    public NoDataResult parseState(String jsonStr) throws JSONException {
        NoDataResult bean = new NoDataResult();
        // An empty body gives a NoDataResult with nothing parsed into it, not an error.
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            bean.parseJSON(jsonObject);
        }
        return bean;
    }

    /**
     * 解析品牌码返回数据
     */
    public BrandCodeResult parseBrandCode(String jsonStr) throws JSONException {
        BrandCodeResult bean = new BrandCodeResult();
        // Empty input returns the untouched BrandCodeResult; only non-empty text reaches the JSON
        // parser.
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            bean.parseJSON(jsonObject);
        }
        return bean;
    }

    /**
     * 解析获取验证码结果，retCode不为00000时抛出HaierNetException
     */
    public VerificationCodeResult parseGetVerification(String jsonStr)
            throws JSONException, HaierNetException {
        VerificationCodeResult queryInfo = new VerificationCodeResult();
        if (!TextUtils.isEmpty(jsonStr)) {
            // The Gson-based parseJSON may return a different object, so the result replaces
            // queryInfo; the retCode check below reads that returned object.
            queryInfo = queryInfo.parseJSON(gson, jsonStr);
            // Any retCode other than "00000" aborts here with HaierNetException carrying the
            // server's retCode and retInfo. For example, a body with retCode "10001" never reaches
            // the JSONObject pass. A null retCode also fails the equals test and throws.
            if (queryInfo != null && !"00000".equals(queryInfo.retCode)) {
                throw new HaierNetException(queryInfo.retCode, queryInfo.retInfo);
            }
            // The same text is parsed a second time with org.json, so the bean's JSONObject-based
            // parseJSON can fill in its fields after the Gson pass has approved the code.
            JSONObject jsonObject = new JSONObject(jsonStr);
            queryInfo.parseJSON(jsonObject);
        }
        return queryInfo;
    }

    /**
     * Unlike parseGetVerification, this parses the same kind of response into a NoDataResult and
     * checks no retCode, so nothing in this body throws HaierNetException despite the declaration.
     */
    public NoDataResult parseTestGetVerification(String jsonStr)
            throws JSONException, HaierNetException {
        NoDataResult noDataResult = new NoDataResult();
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            noDataResult.parseJSON(jsonObject);
        }
        return noDataResult;
    }

    /**
     * 解析验证码返回数据
     */
    public VerifyCodeBean parsegetVerifyCode(String jsonStr)
            throws JSONException {
        VerifyCodeBean bean = new VerifyCodeBean();
        // Empty input returns a blank VerifyCodeBean; otherwise VerifyCodeBean.parseJSON does the
        // field work.
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            bean.parseJSON(jsonObject);
        }
        return bean;
    }

    /**
     * parseStates and parseStatea have identical bodies, and both yield a StatusBean filled by its
     * own parseJSON.
     */
    public StatusBean parseStates(String jsonStr) throws JSONException {
        StatusBean bean = new StatusBean();
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            bean.parseJSON(jsonObject);
        }
        return bean;
    }

    /**
     * 查询用户个人信息
     */
    public QueryUserInfo parseQueryUserInfo(String jsonStr)
            throws JSONException {
        QueryUserInfo queryUserInfo = new QueryUserInfo();
        // Returns an empty QueryUserInfo when the response is null or empty.
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            queryUserInfo.parseJSON(jsonObject);
        }
        return queryUserInfo;
    }

    /**
     * 修改用户个人信息
     */
    public QueryUserInfo parseUpdateUserInfo(String jsonStr)
            throws JSONException {
        // The update response is read into the same QueryUserInfo type as the query response, so
        // both calls give callers one bean shape.
        QueryUserInfo queryUserInfo = new QueryUserInfo();
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            queryUserInfo.parseJSON(jsonObject);
        }
        return queryUserInfo;
    }

    public StatusBean parseStatea(String jsonStr) throws JSONException {
        StatusBean bean = new StatusBean();
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            bean.parseJSON(jsonObject);
        }
        return bean;
    }

    public SettledResult parseSettled(String jsonStr) throws JSONException {
        SettledResult bean = new SettledResult();
        // Empty responses yield a blank SettledResult rather than an exception.
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            bean.parseJSON(jsonObject);
        }
        return bean;
    }

    public ResourcesBean parseResources(String jsonStr) throws JSONException {
        ResourcesBean bean = new ResourcesBean();
        // Empty input leaves the ResourcesBean as constructed.
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            bean.parseJSON(jsonObject);
        }
        return bean;
    }

    /**
     * 检测是否成功的返回数据
     */
    public WineDetailResult parseQueryWineDetailInfo(String jsonStr)
            throws JSONException {
        WineDetailResult wineDetailResult = new WineDetailResult();
        // From here on, the single-bean methods have no empty-string guard: an empty response
        // makes new JSONObject throw JSONException instead of returning a blank bean. This method
        // reads no status field itself and passes the whole object to WineDetailResult.parseJSON.
        JSONObject jsonObject = new JSONObject(jsonStr);
        wineDetailResult.parseJSON(jsonObject);
        return wineDetailResult;
    }
    /**
     * 检测是否成功的返回数据
     */
    public AntifakeResult parseQueryAntifake(String jsonStr)
            throws JSONException {
        AntifakeResult antifakeresult = new AntifakeResult();
        // Parses the whole response into AntifakeResult; any status handling is the bean's.
        JSONObject jsonObject = new JSONObject(jsonStr);
        antifakeresult.parseJSON(jsonObject);
        return antifakeresult;
    }
    /**
     * 检测是否成功的返回数据
     */
    public CollocationResult parseQueryCollocation(String jsonStr)
            throws JSONException {
        CollocationResult collocationresult = new CollocationResult();
        // Malformed or empty input surfaces as JSONException to the caller.
        JSONObject jsonObject = new JSONObject(jsonStr);
        collocationresult.parseJSON(jsonObject);
        return collocationresult;
    }
    /**
     * 检测是否成功的返回数据
     */
    public QueryWineCabinetBeanResult parseQueryWineCabinetInfo(String jsonStr)
            throws JSONException {
        QueryWineCabinetBeanResult querywinecabinetbeanresult = new QueryWineCabinetBeanResult();
        // All cabinet fields are read inside QueryWineCabinetBeanResult.parseJSON.
        JSONObject jsonObject = new JSONObject(jsonStr);
        querywinecabinetbeanresult.parseJSON(jsonObject);
        return querywinecabinetbeanresult;
    }

    /**
     * 检测是否成功的返回数据
     */
    public AddWineCabinetResult parseQueryAddWineCabinetInfo(String jsonStr)
            throws JSONException {
        AddWineCabinetResult addwinecabinetresult = new AddWineCabinetResult();
        // Same delegation as the other single-bean methods, with no empty guard.
        JSONObject jsonObject = new JSONObject(jsonStr);
        addwinecabinetresult.parseJSON(jsonObject);
        return addwinecabinetresult;
    }

    /**
     * 检测是否成功的返回数据
     */
    public FavoriteResult parseQueryAddFavoriteInfo(String jsonStr)
            throws JSONException {
        FavoriteResult favoriteresult = new FavoriteResult();
        // The favourite response goes straight to FavoriteResult.parseJSON.
        JSONObject jsonObject = new JSONObject(jsonStr);
        favoriteresult.parseJSON(jsonObject);
        return favoriteresult;
    }

    /**
     * 检测是否成功的返回数据
     */
    public HomeResult parseQueryHome(String jsonStr)
            throws JSONException {
        HomeResult homeResult = new HomeResult();
        // The whole home payload is handed to HomeResult.parseJSON in one step.
        JSONObject jsonObject = new JSONObject(jsonStr);
        homeResult.parseJSON(jsonObject);
        return homeResult;
    }

    public WineManoeDetailsResult parseQueryWineManorDetails(String jsonStr)
            throws JSONException {
        WineManoeDetailsResult result = new WineManoeDetailsResult();
        // The manor detail response is delegated whole to WineManoeDetailsResult.
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }

    public BrandWineDetailsResult parseQueryBrandWineDetails(String jsonStr)
            throws JSONException {
        BrandWineDetailsResult result = new BrandWineDetailsResult();
        // Brand wine details are parsed by the bean; nothing is checked here.
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }

    /**
     * 检测是否成功的返回数据
     */
    public VintageWineResult parseQueryVintage(String jsonStr)
            throws JSONException {
        VintageWineResult result = new VintageWineResult();
        // Vintage data follows the same delegate-only pattern.
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }

    /**
     * 检测是否成功的返回数据
     */
    public NewResult parseQueryNews(String jsonStr)
            throws JSONException {
        NewResult result = new NewResult();
        // News list fields are read inside NewResult.parseJSON.
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }
    /**
     * 检测是否成功的返回数据
     */
    public WelcomeResult parseQueryWelcome(String jsonStr)
            throws JSONException {
        WelcomeResult result = new WelcomeResult();
        // Welcome data is parsed entirely by WelcomeResult.
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }
    public LogoBean parseQueryLogo(String jsonStr)
            throws JSONException {
        // Stays null unless the response reports success, so callers must check for null before
        // using the result.
        LogoBean logoBean = null;
        JSONObject jsonObject = new JSONObject(jsonStr);
        // getString throws JSONException when "result" is missing, so a response without it never
        // reaches the null return.
        String result = jsonObject.getString("result");
        if ("0".equals(result)) {
            logoBean = new LogoBean();
            // On success "data" must be an object; the two picture fields use optString, so a
            // missing one becomes an empty string rather than an error.
            JSONObject object = jsonObject.getJSONObject("data");
            logoBean.setLogo_pic0(object.optString("logo_pic0"));
            logoBean.setLogo_pic1(object.optString("logo_pic1"));
        }
        return logoBean;
    }
    /**
     * 检测是否成功的返回数据
     */
    public NewsDetailsResult parseQueryNewsDetails(String jsonStr)
            throws JSONException {
        NewsDetailsResult result = new NewsDetailsResult();
        // News detail parsing is left to NewsDetailsResult.
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }
    /**
     * 检测是否成功的返回数据
     */
    public ExperienceDetailsResult parseQueryExperienceDetailsResult(String jsonStr)
            throws JSONException {
        ExperienceDetailsResult result = new ExperienceDetailsResult();
        // The experience detail response is delegated whole.
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }
    /**
     * 检测是否成功的返回数据
     */
    public ProfessionalDetailsResult parseQueryProfessionalDetailsResult(String jsonStr)
            throws JSONException {
        ProfessionalDetailsResult result = new ProfessionalDetailsResult();
        // The professional detail response is delegated whole.
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }

    /**
     * 检测是否成功的返回数据
     */
    public SearchResult parseQuerySearch(String jsonStr)
            throws JSONException {
        SearchResult result = new SearchResult();
        // Search results are read by SearchResult.parseJSON.
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }
    /**
     * 检测是否成功的返回数据
     */
    public WhiteboardWineResult parseQueryWhiteboard(String jsonStr)
            throws JSONException {
        WhiteboardWineResult result = new WhiteboardWineResult();
        // Whiteboard wine data is read by its bean.
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }
    /**
     * 检测是否成功的返回数据
     */
    public SearchRecommendResult parseQuerySearchRecommend(String jsonStr)
            throws JSONException {
        SearchRecommendResult result = new SearchRecommendResult();
        // Search recommendations are parsed by the bean, and empty input throws.
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }

    public FeedbackResult parseFeedbackRecommend(String jsonStr)
            throws JSONException {
        // Feedback responses go straight to FeedbackResult.
        FeedbackResult result = new FeedbackResult();
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }

    public AppupgradeResult parseAppupgradeRecommend(String jsonStr)
            throws JSONException {
        // The upgrade response is delegated; any version comparison happens elsewhere.
        AppupgradeResult result = new AppupgradeResult();
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }

    public HelpResult parseHelpRecommend(String jsonStr)
            throws JSONException {
        // Help content is parsed by HelpResult.
        HelpResult result = new HelpResult();
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }

    public AppeditionResult parseAppeditionRecommend(String jsonStr)
            throws JSONException {
        // Edition info is parsed by AppeditionResult.
        AppeditionResult result = new AppeditionResult();
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }
    /**
     * 检测是否成功的返回数据
     */
    public MyWineResult parseQueryMyWine(String jsonStr)
            throws JSONException {
        MyWineResult result = new MyWineResult();
        // My-wine data is delegated to MyWineResult.
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }
    /**
     * 检测是否成功的返回数据
     */
    public UseragreementResult parseQueryAgreement(String jsonStr)
            throws JSONException {
        UseragreementResult result = new UseragreementResult();
        // The agreement text is parsed by UseragreementResult.
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }
    /**
     * 检测是否成功的返回数据
     */
    public BrandResult parseQueryBrand(String jsonStr)
            throws JSONException {
        BrandResult result = new BrandResult();
        // Brand data is delegated to BrandResult.
        JSONObject jsonObject = new JSONObject(jsonStr);
        result.parseJSON(jsonObject);
        return result;
    }
    //查询省级名称
    public ArrayList<AreaCodeNameBean> parseQueryProvince(String jsonStr)
            throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        String result = jsonObject.getString("result");
        // Created before the status check, so a non-success response still returns an empty list
        // rather than null.
        ArrayList<AreaCodeNameBean> tempList = new ArrayList<AreaCodeNameBean>();

        if ("0".equals(result)) {
            JSONObject object = jsonObject.getJSONObject("data");
            // Here "list" sits inside the "data" object, whereas parseQueryHostCity expects "data"
            // itself to be the array.
            JSONArray list = object.getJSONArray("list");

            for (int i = 0; i < list.length(); i++) {
                JSONObject temp = list.getJSONObject(i);
                AreaCodeNameBean areaCodeNameBean = new AreaCodeNameBean();
                // The province's "id" becomes the bean's code; getString makes a missing id or
                // name abort the whole parse with JSONException.
                areaCodeNameBean.setCode(temp.getString("id"));
                areaCodeNameBean.setName(temp.getString("name"));
                tempList.add(areaCodeNameBean);
            }
        }
        return tempList;
    }
    //查询城市名称
    public ArrayList<AreaCodeNameBean> parseQueryHostCity(String jsonStr)
            throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        String result = jsonObject.getString("result");
        ArrayList<AreaCodeNameBean> tempList = new ArrayList<AreaCodeNameBean>();

        if ("0".equals(result)) {
            // For this endpoint "data" is the array itself.
            JSONArray list = jsonObject.getJSONArray("data");

            for (int i = 0; i < list.length(); i++) {
                JSONObject temp = list.getJSONObject(i);
                AreaCodeNameBean areaCodeNameBean = new AreaCodeNameBean();
                // 没有cityId时用countryid作为编码
                if (!"".equals(temp.optString("cityId"))) {
                    areaCodeNameBean.setCode(temp.optString("cityId"));
                    areaCodeNameBean.setCountryId(temp.optString("countryid"));
                } else {
                    areaCodeNameBean.setCode(temp.optString("countryid"));
                }
                // The name is read with optString, so a missing cityName gives an empty name
                // instead of an exception.
                areaCodeNameBean.setName(temp.optString("cityName"));
                tempList.add(areaCodeNameBean);
            }
        }
        return tempList;
    }

    public ArrayList<MessageBean> parseMessageList(String jsonStr)throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        String result = jsonObject.getString("result");

        // Returned empty when result is not "0"; otherwise the list holds one MessageBean per
        // element of the "data" array, so its size equals data's length.
        ArrayList<MessageBean> tempList = new ArrayList<MessageBean>();

        if ("0".equals(result)) {
            JSONArray list = jsonObject.getJSONArray("data");

            for (int i = 0; i < list.length(); i++) {
                JSONObject temp = list.getJSONObject(i);
                MessageBean messageBean = new MessageBean();
                messageBean.setTitle("asdf");
                messageBean.setCreateTime("2012-5-6");
                tempList.add(messageBean);
            }

        }
        return tempList;
    }
    //查询城市名称
    public ArrayList<AreaCodeNameBean> parseQueryCity(String jsonStr)
            throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        String result = jsonObject.getString("result");
        ArrayList<AreaCodeNameBean> tempList = new ArrayList<AreaCodeNameBean>();

        if ("0".equals(result)) {
            // Same shape as parseQueryProvince: data.list, with each element's id and name
            // required.
            JSONObject object = jsonObject.getJSONObject("data");
            JSONArray list = object.getJSONArray("list");

            for (int i = 0; i < list.length(); i++) {
                JSONObject temp = list.getJSONObject(i);
                AreaCodeNameBean areaCodeNameBean = new AreaCodeNameBean();
                areaCodeNameBean.setCode(temp.getString("id"));
                areaCodeNameBean.setName(temp.getString("name"));
                tempList.add(areaCodeNameBean);
            }

        }
        return tempList;
    }

    public MsgBean parseMessage(String jsonStr)
            throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        // This endpoint signals success with retCode "00000", not with "result"; getString throws
        // when retCode is absent.
        String result = jsonObject.getString("retCode");
        ArrayList<AreaCodeNameBean> tempList = new ArrayList<AreaCodeNameBean>();

        // Stays null on a non-success code. On success a MsgBean is returned even when "data" is
        // empty, and then its fields are never set.
        MsgBean msgBean = null;

        if ("00000".equals(result)) {
            msgBean = new MsgBean();
            // getJSONArray throws when "data" is missing or not an array, so the null test below
            // never sees a null list.
            JSONArray list = jsonObject.getJSONArray("data");
            if(list != null && list.length() > 0) {
                // Only the first element is used; later entries in "data" are ignored. Its
                // body.messageContent.content chain must be present as objects, or getJSONObject
                // throws.
                JSONObject object = list.getJSONObject(0);
                JSONObject boby = object.getJSONObject("body");
                JSONObject messageContent = boby.getJSONObject("messageContent");
                JSONObject content = messageContent.getJSONObject("content");
                String source = content.optString("type");
                String text = content.optString("text");

                msgBean.setSource(source);
                try {
                    // The text arrives URL-encoded, so "%E4%BD%A0" style sequences and '+' are
                    // decoded to characters before the title is cut. UTF-8 is always supported, so
                    // the catch branch does not run in practice.
                    text=URLDecoder.decode(text,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // 标题取正文前14个字符
                if(!TextUtils.isEmpty(text) && text.length()>14){
                    msgBean.setTitle(text.substring(0,14));
                }else{
                    msgBean.setTitle(text);
                }

                msgBean.setMsgId("123");
                msgBean.setRead("0");
                msgBean.setContent(text);
                // The type marks the bean as the BLMESSAGE kind defined in MsgBean.
                msgBean.setType(MsgBean.BLMESSAGE);
                Date date = new Date();
                // The creation time is the device's local time when the message is parsed, not a
                // time taken from the payload; SimpleDateFormat is created per call.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = formatter.format(date);
                msgBean.setCreateTime(dateString);

            }

        }
        return msgBean;
    }
    //查询浏览过的酒
    public ArrayList<MyWineBean> parseQueryBowsedWine(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        String result = jsonObject.getString("result");
        ArrayList<MyWineBean> tempList = new ArrayList<MyWineBean>();

        if ("0".equals(result)) {
            JSONObject object = jsonObject.getJSONObject("data");
            // The key is "List" with a capital L; JSON keys are case-sensitive, so a lower-case
            // "list" would make getJSONArray throw.
            JSONArray list = object.getJSONArray("List");

            for (int i = 0; i < list.length(); i++) {
                JSONObject temp = list.getJSONObject(i);
                MyWineBean wineBean = new MyWineBean();
                // Each field uses optString, so missing values become empty strings and never
                // abort the loop.
                wineBean.setId(temp.optString("id"));
                wineBean.setGoodsid(temp.optString("goodsid"));
                wineBean.setName(temp.optString("name"));
                wineBean.setPicurl(temp.optString("picurl"));
                tempList.add(wineBean);
            }
        }
        return tempList;
    }

    //删除浏览过的酒
    public String parseQueryDeleteBowsedWine(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        // Only the raw "result" string is returned; callers compare it against "0" themselves.
        String result = jsonObject.getString("result");

        return result;
    }

    public String parsePostdWine(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        // Like the delete parser, this returns the status string as it is, and throws if "result"
        // is absent.
        String result=jsonObject.getString("result");

        return result;
    }

    //查询酒窖列表
    public ArrayList<WinterWinePriceBean> parseQueryWinterList(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        String result = jsonObject.getString("result");
        ArrayList<WinterWinePriceBean> tempList = new ArrayList<WinterWinePriceBean>();

        if ("0".equals(result)) {
            JSONObject object = jsonObject.getJSONObject("data");
            JSONArray list = object.getJSONArray("list");

            for (int i = 0; i < list.length(); i++) {
                JSONObject temp = list.getJSONObject(i);
                WinterWinePriceBean winterWinePriceBean = new WinterWinePriceBean();
                // id, name and price are required via getString.
                winterWinePriceBean.setId(temp.getString("id"));
                winterWinePriceBean.setWinterName(temp.getString("name"));
                // The price is kept as a string in the JSON and parsed here. A value like "128.50"
                // becomes 128.5, while a non-numeric value throws NumberFormatException, which is
                // not a JSONException.
                winterWinePriceBean.setWinePrice(Double.parseDouble(temp.getString("price")));
                tempList.add(winterWinePriceBean);
            }
        }
        return tempList;
    }

    //查询酒窖具体信息
    public WinterBean parseQueryWinterDetail(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        // optString here means a missing "result" yields "" and a null return instead of a
        // JSONException, unlike the getString checks in the other list parsers.
        String result = jsonObject.optString("result");
        ArrayList<WineTypeBean> tempList = new ArrayList<WineTypeBean>();
        WinterBean winterBean = null;

        if ("0".equals(result)) {
            winterBean = new WinterBean();
            JSONObject object = jsonObject.getJSONObject("data");
            winterBean.setLogoUrl(object.optString("logourl"));
            winterBean.setName(object.optString("name"));
            winterBean.setAddress(object.optString("address"));
            winterBean.setPhone(object.optString("phone"));
            winterBean.setDisservices(object.optString("disservices"));

            // optJSONArray returns null when "list" is missing or not an array, which skips
            // category building.
            JSONArray list = object.optJSONArray("list");
            if (list != null) {
                wineTypeBeanList = new ArrayList<WineTypeBean>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject temp = list.getJSONObject(i);
                    WineTypeBean wineTypeBean = new WineTypeBean();
                    wineTypeBean.setClassName(temp.optString("classname"));
                    JSONArray classList = temp.optJSONArray("classlist");
                    List<WineBean> wineBeanList = new ArrayList<WineBean>();
                    // 每个分类的第一项只带分类名
                    WineBean wineBeanFlag = new WineBean();
                    wineBeanFlag.setWineName(temp.optString("classname"));
                    wineBeanList.add(wineBeanFlag);

                    for (int j = 0; j < classList.length(); j++) {
                        JSONObject temp2 = classList.getJSONObject(j);
                        WineBean wineBean = new WineBean();
                        wineBean.setId(temp2.optString("id"));
                        String priceString = temp2.optString("price");
                        // The price keeps everything up to and including the first dot. For
                        // example, "128.50" gives indexOf 3 and substring(0, 4), which is "128.".
                        // A price with no dot, or an empty one, gives indexOf -1 and an empty
                        // string.
                        wineBean.setWinePrice(priceString.substring(0, priceString.indexOf(".") + 1));
                        wineBean.setWineName(temp2.optString("winename"));
                        wineBeanList.add(wineBean);
                    }
                    wineTypeBean.setList(wineBeanList);
                    wineTypeBeanList.add(wineTypeBean);
                }
            }
            // The WinterBean receives the list held in the instance field, not a local copy.
            winterBean.setWineTyeList(wineTypeBeanList);
        }
        return winterBean;
    }
    //解析酒款列表
    public WineListKachaResult parseWineListKacha(String jsonStr) throws JSONException {

        WineListKachaResult wineListKachaResult =new WineListKachaResult();

        JSONObject object = new JSONObject(jsonStr);

        // command, status and description are all mandatory; getString throws if any is missing,
        // even when the request failed.
        String command =object.getString("command");
        String status = object.getString("status");
        String description =object.getString("description");

        wineListKachaResult.setCommand(command);
        wineListKachaResult.setStatus(status);
        wineListKachaResult.setDescription(description);


        // The wine list is filled only on status "0"; on any other status the result carries just
        // the three header fields and its wine_list is never set.
        if("0".equals(status)){
            ArrayList<WineListItem> wineList = new ArrayList<WineListItem>();

            JSONArray bs = object.getJSONArray("wine_list");
            for(int i=0;i<bs.length();i++){
                JSONObject temp = bs.getJSONObject(i);
                WineListItem item = new WineListItem();
                // All nine item fields are read with getString, so one missing key in any element
                // aborts the whole parse with JSONException.
                item.setWine_id(temp.getString("wine_id"));
                item.setSign(temp.getString("sign"));
                item.setName_ch(temp.getString("name_ch"));
                item.setName_en(temp.getString("name_en"));
                item.setPic_url(temp.getString("pic_url"));
                item.setCountry(temp.getString("country"));
                item.setYear(temp.getString("year"));
                item.setRegion(temp.getString("region"));
                item.setTaste_temp(temp.getString("taste_temp"));

                wineList.add(item);
            }

            wineListKachaResult.setWine_list(wineList);
        }

        return wineListKachaResult;
    }
    /**
     * 检测是否成功的返回数据
     */
    public WineinformationResult parseQueryWineKaChaDetailInfo(String jsonStr)
            throws JSONException {
        WineinformationResult wineinformationResult = new WineinformationResult();
        // Empty or malformed input throws here; the detail fields are read by
        // WineinformationResult.parseJSON.
        JSONObject jsonObject = new JSONObject(jsonStr);
        wineinformationResult.parseJSON(jsonObject);
        return wineinformationResult;
    }
}
