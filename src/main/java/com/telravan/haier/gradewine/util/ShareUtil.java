/*
 * Fills a UMSocialService with share content for Sina, QQ, WeChat Circle and WeChat friends before
 * a share is posted. Each public setShare method works out a title, text, target URL and UMImage,
 * then passes them to the private builders, one builder per platform. A builder's isPhoto flag
 * chooses between a photo share, where the body text is dropped, and a link share with text and
 * image. One of the setters runs before myPostShate posts to the chosen platform.
 */
package com.telravan.haier.gradewine.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.telravan.haier.gradewine.R;
import com.telravan.haier.gradewine.bean.ShareInfoBean;
import com.telravan.haier.gradewine.search.bean.WineDetailGrapeVarietyBean;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.List;
import java.util.Map;

public class ShareUtil {

    /**
     * 设置分享的图片
     * @param activity
     * @param ctrl
     * @param wineName
     * @param url
     * @param bitmap
     */
    public static void setShareWinePhoto(Activity activity, UMSocialService ctrl, String wineName, String url, Bitmap bitmap){
        // share_title is a format string that takes the wine name as its argument.
        String shareTitle = String.format(activity.getString(R.string.share_title), wineName);
        UMImage umImage = new UMImage(activity, bitmap);
        // With isPhoto true the empty text is never set; Sina gets the image as its share media
        // rather than as a share image.
        ctrl.setShareMedia(getShareSinaContent(shareTitle, "", url, umImage, true));
        ctrl.setShareMedia(getShateQQShareContent(shareTitle, "", url, umImage, true));
        ctrl.setShareMedia(getShareCircleContent(shareTitle, "", url, umImage, true));
        ctrl.setShareMedia(getShareWeiXinContent(shareTitle, "", url, umImage, true));
    }

    /**
     * 酒的分享
     * @param activity
     * @param ctrl
     * @param wineName
     * @param country
     * @param region
     * @param level
     * @param grapeVarietyList
     * @param url
     * @param imageUrl
     */
    public static void setShareWine(Activity activity, UMSocialService ctrl, String wineName, String country, String region, String level, List<WineDetailGrapeVarietyBean> grapeVarietyList, String url, String imageUrl){
        String shareTitle = String.format(activity.getString(R.string.share_title), wineName);
        // Builds labelled lines, one per detail, keeping only the part of each value before its
        // first "/". For example, a country "France/xyz" gives the country label, then "France",
        // then a line break.
        String shareContent = "";
        // A blank field is left out, so its label line does not appear.
        if(!StringUtils.isBlank(country)){
            if(country.indexOf("/") != -1){
                shareContent = AppUtil.getRString(R.string.country) + country.substring(0, country.indexOf("/"))+"\n";
            }else {
                shareContent = AppUtil.getRString(R.string.country) + country+"\n";
            }
        }
        if(!StringUtils.isBlank(region)){
            if(region.indexOf("/") != -1){
                shareContent = shareContent + AppUtil.getRString(R.string.region) + region.substring(0, region.indexOf("/"))+"\n";
            }else {
                shareContent = shareContent + AppUtil.getRString(R.string.region) + region+"\n";
            }
        }
        if(!StringUtils.isBlank(level)){
            if(level.indexOf("/") != -1){
                shareContent = shareContent + AppUtil.getRString(R.string.level) + level.substring(0, level.indexOf("/"))+"\n";
            }else {
                shareContent = shareContent + AppUtil.getRString(R.string.level) + level+"\n";
            }
        }
        // All grapes go on one final line with no line break after it. The grape label appears
        // only before the first name, names are joined by "、", and nothing follows the last one.
        // For example, "Merlot/x" and "Syrah" give the label plus "Merlot、Syrah".
        if(grapeVarietyList != null){
            for(int i = 0; i < grapeVarietyList.size(); i++){
                String label = "";
                if(i==0){
                    label = AppUtil.getRString(R.string.grape);
                }
                // Each grape name must be non-null, because indexOf is called on it directly.
                if(grapeVarietyList.get(i).getGrape_name().indexOf("/") != -1){
                    shareContent = shareContent + label
                            + grapeVarietyList.get(i).getGrape_name().substring(0, grapeVarietyList.get(i).getGrape_name().indexOf("/"))
                            + (grapeVarietyList.size() == i + 1 ? "" : "、");
                }else {
                    shareContent = shareContent + label
                            + grapeVarietyList.get(i).getGrape_name()
                            + (grapeVarietyList.size() == i + 1 ? "" : "、");
                }

            }
        }
        // Sina gets the title, details and URL as one text separated by line breaks. QQ and WeChat
        // friends get only the details, and Circle gets the title as its text.
        String shareContent_sina = shareTitle + "\n" + shareContent + "\n" + url;
        // Here the image comes from a URL string, unlike the bitmap used for photo shares.
        UMImage umImage = new UMImage(activity, imageUrl);
        ctrl.setShareMedia(getShareSinaContent(shareTitle, shareContent_sina, url, umImage, false));
        ctrl.setShareMedia(getShateQQShareContent(shareTitle, shareContent, url, umImage, false));
        ctrl.setShareMedia(getShareCircleContent(shareTitle, shareTitle, url, umImage, false));
        ctrl.setShareMedia(getShareWeiXinContent(shareTitle, shareContent, url, umImage, false));
    }

    public static void setShareApp(Activity activity, UMSocialService ctrl, String url){
        String shareTitle = activity.getString(R.string.appshare_title);
        String sinaShareUrl = activity.getString(R.string.download_url_short);
        // The share_app array must have at least four entries: Sina text, QQ text, Circle title
        // and WeChat friends text, at indexes 0 to 3.
        String sinaContent = activity.getResources().getStringArray(R.array.share_app)[0];

        String qqShareUrl = activity.getString(R.string.download_url_short);
        String qqContent = activity.getResources().getStringArray(R.array.share_app)[1];

        String weixinCircleTitle = activity.getResources().getStringArray(R.array.share_app)[2];
        String weixinTitle = activity.getResources().getStringArray(R.array.share_app)[3];
        // The Sina and QQ texts are format strings that take the short download URL, so the link
        // also appears inside the body.
        String sinaStr = String.format(sinaContent, sinaShareUrl);
        String qqStr = String.format(qqContent, qqShareUrl);
        UMImage umImage = new UMImage(activity, R.drawable.about_jiuzhidao_logo);
        ctrl.setShareMedia(getShareSinaContent(shareTitle, sinaStr, sinaShareUrl, umImage, false));
        ctrl.setShareMedia(getShateQQShareContent(shareTitle, qqStr, qqShareUrl, umImage, false));
        // Circle uses array entry 2 as its title and the app share title as its text. WeChat
        // friends get the app share title as title and entry 3 as text. All three non-Sina
        // platforms link to the same short URL.
        ctrl.setShareMedia(getShareCircleContent(weixinCircleTitle, shareTitle, qqShareUrl, umImage, false));
        ctrl.setShareMedia(getShareWeiXinContent(shareTitle, weixinTitle, qqShareUrl, umImage, false));
    }

    /**
     * 网页的分享
     * 键 1: 新浪, 2: QQ, 3: 微信朋友圈, 4: 微信好友
     * @param activity
     * @param ctrl
     * @param shareInfo
     */
    public static void setShareWebview(Activity activity, UMSocialService ctrl, Map<Integer, ShareInfoBean> shareInfo){
        ShareInfoBean shareInfoBean;
        // Keys 1 to 4 are visited in order and map to Sina, QQ, Circle and WeChat friends. Each
        // key must be present, or shareInfoBean is null and the getter calls throw
        // NullPointerException.
        int index = 1;
        for(int i=0;i<4;i++){
            shareInfoBean = shareInfo.get(index);
            switch (index){
                case 1:
                    // Sina's text is the content with the target URL appended directly, with no
                    // separator between them.
                    ctrl.setShareMedia(getShareSinaContent(shareInfoBean.getTitle(), shareInfoBean.getContent() + shareInfoBean.getTargetUrl(), shareInfoBean.getTargetUrl(), new UMImage(activity, shareInfoBean.getImageUrl()), false));
                    break;
                case 2:
                    ctrl.setShareMedia(getShateQQShareContent(shareInfoBean.getTitle(), shareInfoBean.getContent(), shareInfoBean.getTargetUrl(), new UMImage(activity, shareInfoBean.getImageUrl()), false));
                    break;
                case 3:
                    ctrl.setShareMedia(getShareCircleContent(shareInfoBean.getTitle(), shareInfoBean.getContent(), shareInfoBean.getTargetUrl(), new UMImage(activity, shareInfoBean.getImageUrl()), false));
                    break;
                case 4:
                    ctrl.setShareMedia(getShareWeiXinContent(shareInfoBean.getTitle(), shareInfoBean.getContent(), shareInfoBean.getTargetUrl(), new UMImage(activity, shareInfoBean.getImageUrl()), false));
                    break;
                default:
                    break;
            }
            index++;
        }
    }
    /**
     * 设置新浪网页分享内容
     * @param shareTitle    分享内容的标题
     * @param shareContent  分享内容
     * @param shareUrl      当前页面的Url
     */
    private static SinaShareContent getShareSinaContent(String shareTitle, String shareContent, String shareUrl, UMImage umImage, boolean isPhoto){
        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setTitle(shareTitle);
        // A link share sets both text and image. A photo share sets the image as share media and
        // sets no text.
        if(!isPhoto){
            sinaShareContent.setShareContent(shareContent);
            sinaShareContent.setShareImage(umImage);
        }else {
            sinaShareContent.setShareMedia(umImage);
        }
        sinaShareContent.setTargetUrl(shareUrl);
        return sinaShareContent;
    }
    /**
     * 设置腾讯微博网页分享内容
     * @param shareTitle    分享内容的标题
     * @param shareContent  分享内容
     * @param shareUrl      当前页面的Url
     */
    private static TencentWbShareContent getShareTencentWbContent(String shareTitle, String shareContent, String shareUrl, UMImage umImage){
        TencentWbShareContent tencentWbShareContent = new TencentWbShareContent();
        tencentWbShareContent.setTitle(shareTitle);
        tencentWbShareContent.setShareContent(shareContent);
        tencentWbShareContent.setTargetUrl(shareUrl);
        tencentWbShareContent.setShareImage(umImage);
        return tencentWbShareContent;
    }
    /**
     * 设置QQ空间网页分享内容
     * @param shareTitle    分享内容的标题
     * @param shareContent  分享内容
     * @param shareUrl      当前页面的Url
     */
    private static QQShareContent getShateQQShareContent(String shareTitle, String shareContent, String shareUrl, UMImage umImage, boolean isPhoto){
        QQShareContent qqShareContent = new QQShareContent();
        // For QQ the image is always attached as the share image; only the text depends on
        // isPhoto.
        if(!isPhoto) {
            qqShareContent.setShareContent(shareContent);
        }
        qqShareContent.setTitle(shareTitle);
        qqShareContent.setShareImage(umImage);
        qqShareContent.setTargetUrl(shareUrl);
        return qqShareContent;
    }

    /**
     * 设置微信朋友圈网页分享内容
     * @param shareTitle    分享内容的标题
     * @param shareContent  分享内容
     * @param shareUrl      当前页面的Url
     */
    private static CircleShareContent getShareCircleContent(String shareTitle, String shareContent, String shareUrl, UMImage umImage, boolean isPhoto){
        CircleShareContent circleShareContent = new CircleShareContent();
        circleShareContent.setTitle(shareTitle);
        // As with QQ, a photo share keeps title, URL and image but sets no text.
        if(!isPhoto) {
            circleShareContent.setShareContent(shareContent);
        }
        circleShareContent.setTargetUrl(shareUrl);
        circleShareContent.setShareImage(umImage);
        return circleShareContent;
    }
    /**
     * 设置微信好友网页分享内容
     * @param shareTitle    分享内容的标题
     * @param shareContent  分享内容
     * @param shareUrl      当前页面的Url
     */
    private static WeiXinShareContent getShareWeiXinContent(String shareTitle, String shareContent, String shareUrl, UMImage umImage, boolean isPhoto){
        WeiXinShareContent weixinShareContent = new WeiXinShareContent();
        weixinShareContent.setTitle(shareTitle);
        // Same pattern as Circle: text only for link shares, and the image is attached in both
        // cases.
        if(!isPhoto) {
            weixinShareContent.setShareContent(shareContent);
        }
        weixinShareContent.setTargetUrl(shareUrl);
        weixinShareContent.setShareImage(umImage); //设置分享图片
        return weixinShareContent;
    }
    /**
     * Posts the content set earlier for the given platform. Both listener callbacks are empty, so
     * the start and the result code get no handling here.
     */
    public static void myPostShate(UMSocialService ctrl, Context context, SHARE_MEDIA platform){
        ctrl.postShare(context, platform, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

            }
        });
    }
}
