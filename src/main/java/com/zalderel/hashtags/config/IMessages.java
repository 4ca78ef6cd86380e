/*
 * Access to message text loaded from a properties file, kept as single-line and multi-line
 * entries, with placeholder variants and a reload.
 */
package com.zalderel.hashtags.config;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

public interface IMessages {

    File getFile();

    ResourceBundle getBundle();

    Map<String, String> getSingleMessages();

    Map<String, List<String>> getMultiMessages();

    String getMessage(String key);

    String getMessage(String key, Object... vars);

    List<String> getMessages(String key);

    List<String> getMessages(String key, Object... vars);

    void reloadMessages();
}
