/*
 * Loads key-value pairs from a properties stream and returns them by key, giving an empty string
 * for keys that are absent or when loading failed.
 */
package com.galdarix.app.smartwater.net.utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Configuration {
    final static public String version = "1.0";

    private Properties propertie;


    public Configuration() {
        propertie = new Properties();
    }

    public Configuration(InputStream input) {
        propertie = new Properties();

        try {
            // Closes the stream after a successful load, so callers should not reuse it.
            propertie.load(input);
            input.close();
        } catch (FileNotFoundException ex) {
            System.out.println("读取属性文件--->失败！- 原因：文件路径错误或者文件不存在");
            ex.printStackTrace();
        } catch (IOException ex) {
            System.out.println("装载文件--->失败!");
            ex.printStackTrace();
        }
    }


    public String getValue(String key) {
        // Properties is a Hashtable, so a null key throws NullPointerException here.
        if (propertie.containsKey(key)) {
            return propertie.getProperty(key);
        } else {
            return "";
        }
    }
}
