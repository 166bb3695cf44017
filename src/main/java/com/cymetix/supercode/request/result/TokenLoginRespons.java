/*
 * Extends BaseApiResponse with itself as the type argument but declares no data field. Its only
 * member is the static nested CustomFunction holder with an id, a name, a url and an icon url.
 */
package com.cymetix.supercode.request.result;

import com.cymetix.supercode.api.BaseApiResponse;

import java.io.Serializable;

/**
 * token登录结果
 */
public class TokenLoginRespons extends BaseApiResponse<TokenLoginRespons> {

    /**
     * 自定义功能
     */
    public static class CustomFunction implements Serializable {

        /**
         * Because it is a static nested class, a CustomFunction needs no TokenLoginRespons
         * instance and is Serializable on its own. All four fields are strings and are null until
         * set.
         */
        private String customFunctionID;
        private String name;
        /**
         * url and iconUrl are plain strings, and nothing here checks that they parse as URLs.
         */
        private String url;
        private String iconUrl;

        public String getCustomFunctionID() {
            return customFunctionID;
        }

        public void setCustomFunctionID(String customFunctionID) {
            this.customFunctionID = customFunctionID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
