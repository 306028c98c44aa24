/*
 * Reads JSON config text from system.ini and application.ini in the app's files directory and
 * parses each into a Group with GroupParser. It then answers lookups by id: command ids give
 * request URL prefixes, share ids give domains, and codes give descriptions. Each private Group is
 * cached in a static field by the first lookup that loads it non-null. A missing file, empty text
 * or parse error returns null, and the load is retried on the next lookup. Parse exceptions are
 * caught and printed, so callers see null rather than an exception.
 */
package com.telravan.haier.gradewine.util;

import com.telravan.haier.gradewine.bean.ApplicationBean;
import com.telravan.haier.gradewine.bean.ApplicationParser;
import com.telravan.haier.gradewine.bean.Group;
import com.telravan.haier.gradewine.bean.GroupParser;
import com.telravan.haier.gradewine.bean.RequestConfigBean;
import com.telravan.haier.gradewine.bean.RequestConfigParser;
import com.telravan.haier.gradewine.bean.ShareConfigBean;
import com.telravan.haier.gradewine.bean.ShareConfigParser;

import java.io.File;

/**
 * SysConfig类传入请求sys接口的获取地址
 */
public class SysConfig {

    /**
     * Lazy caches: null means not yet loaded, or the last load failed. Once set, a cache is never
     * refreshed, so later changes to the file are not read in this process.
     */
    private static Group<ShareConfigBean> shareConfigBeans;
    private static Group<RequestConfigBean> requestConfigBeans;
    private static Group<ApplicationBean> applicationBeans;

    /**
     * Unlike the private loaders, this public method reads and parses the file on every call and
     * does not fill shareConfigBeans.
     */
    public static Group<ShareConfigBean> getShareConfigBeans(){
        String shareConfig;
        Group<ShareConfigBean> shareConfigBeanGroup;
        File file = new File(AppUtil.getFilesDirPath() + File.separator + "system.ini");
        if(file.exists()){
            shareConfig = AppUtil.getTextFromFile(file.getPath());
            if(!("").equals(shareConfig) && shareConfig != null){
                try {
                    // Cuts the text from the first {"share to the end, so the parser starts at the
                    // share object. If that marker is missing, indexOf returns -1, substring
                    // throws, and the catch makes the method return null.
                    shareConfig = shareConfig.substring(shareConfig.indexOf("{\"share"), shareConfig.length());
                    GroupParser shareConfigsParser = new GroupParser(new ShareConfigParser());
                    shareConfigBeanGroup = (Group<ShareConfigBean>) JSONUtils.consume(shareConfigsParser, shareConfig);
                    return shareConfigBeanGroup;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    private static Group<RequestConfigBean> getRequestConfigBeans(){
        String requestConfig;
        Group<RequestConfigBean> requestConfigBeanGroup;
        File file = new File(AppUtil.getFilesDirPath() + File.separator + "system.ini");
        if(file.exists()){
            requestConfig = AppUtil.getTextFromFile(file.getPath());
            if(!("").equals(requestConfig) && requestConfig != null){
                try {
                    GroupParser requestConfigsParser = new GroupParser(new RequestConfigParser());
                    // The whole system.ini text goes to this parser, without the cut applied to
                    // the share section.
                    requestConfigBeanGroup = (Group<RequestConfigBean>) JSONUtils.consume(requestConfigsParser, requestConfig);
                    return requestConfigBeanGroup;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static Group<ApplicationBean> getApplicationBeans(){
        String applicationConfig;
        Group<ApplicationBean> applicationBeanGroup;
        File file = new File(AppUtil.getFilesDirPath() + File.separator + "application.ini");
        if(file.exists()){
            applicationConfig = AppUtil.getTextFromFile(file.getPath());
            if(!("").equals(applicationConfig) && applicationConfig != null){
                try {
                    GroupParser applicationParser = new GroupParser(new ApplicationParser());
                    applicationBeanGroup = (Group<ApplicationBean>) JSONUtils.consume(applicationParser, applicationConfig);
                    return applicationBeanGroup;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Linear search where the first matching command_id wins. command_id must be non-null, because
     * equals is called on it.
     */
    public static RequestConfigBean getRequestConfigBean(String command_id){
        if(requestConfigBeans == null){
            requestConfigBeans = getRequestConfigBeans();
        }
        if(requestConfigBeans != null && requestConfigBeans.size() > 0){
            for(int i = 0; i < requestConfigBeans.size(); i++){
                if(command_id.equals(requestConfigBeans.get(i).getCommand_id())){
                    return requestConfigBeans.get(i);
                }
            }
        }
        return null;
    }

    /**
     * For example, a command with domain D and file F gives "D" + File.separator + "F?", which is
     * "D/F?" on Android. It returns "" rather than null when no command matches.
     */
    public static String getSysCmdUrl(int cmdId){
        RequestConfigBean requestConfigBean;
        requestConfigBean = getRequestConfigBean(String.valueOf(cmdId));
        if(requestConfigBean == null){
            return "";
        }
        String request_domain = requestConfigBean.getRequest_domain();
        String request_file = requestConfigBean.getRequest_file();
        return request_domain + File.separator + request_file + "?";
    }

    public static String getDomainIdUrl(String code){
        // Each call looks the bean up twice; after the first successful load both lookups hit the
        // cache.
        if(getShareConfigBean(code) == null){
            return null;
        }
        return getShareConfigBean(code).getUrl_domain();
    }
    public static String getIpDomain(String code){
        if(getShareConfigBean(code) == null){
            return null;
        }
        return getShareConfigBean(code).getIp_domain();
    }
    /**
     * Share id "5" must exist. If the config did not load or lacks that id, the null bean makes
     * this throw NullPointerException; the same holds for id "6" below.
     */
    public static String getDomainUrl(){
        return getShareConfigBean("5").getUrl_domain();
    }

    public static String getDomainUserUrl(){
        return getShareConfigBean("6").getUrl_domain();
    }

    private static ShareConfigBean getShareConfigBean(String domainId){
        if(shareConfigBeans == null){
            shareConfigBeans = getShareConfigBeans();
        }
        if(shareConfigBeans == null || shareConfigBeans.size() < 1){
            return null;
        }else {
            for(int i = 0; i < shareConfigBeans.size(); i++){
                if(domainId.equals(shareConfigBeans.get(i).getShare_id())){
                    return shareConfigBeans.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Returns the description of the first entry whose code id equals code, or null if none
     * matches or application.ini could not be loaded.
     */
    public static String getCodeDescription(String code){
        if(applicationBeans == null) {
            applicationBeans = getApplicationBeans();
        }
        if(applicationBeans != null && applicationBeans.size() > 0){
            for(int i = 0; i < applicationBeans.size(); i++){
                if(code.equals(applicationBeans.get(i).getCodeId())){
                    return applicationBeans.get(i).getCodeDescription();
                }
            }
        }
        return null;
    }

}
