/*
 * Exception that adds a URL link to the code and the optional cause or result of IsBaseException.
 * Each constructor hands its other arguments to the matching parent constructor and stores the
 * link. The link is set only at construction and is then read through getUrlLink.
 */
package sk.evlenex.isbase.rest;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;

public class GdprException extends IsBaseException {

    private String urlLink;

    public String getUrlLink() {
        return urlLink;
    }

    public GdprException(int aCode, Throwable aThrowable, String urlLink) {
        super(aCode, aThrowable);
        this.urlLink = urlLink;
    }

    public GdprException(String aMessage, int aCode, String urlLink) {
        super(aMessage, aCode);
        this.urlLink = urlLink;
    }

    public GdprException(String aMessage, int aCode, Throwable aThrowable, String urlLink) {
        super(aMessage, aCode, aThrowable);
        this.urlLink = urlLink;
    }

    public GdprException(String aMessage, int aCode, BaseResult aResult, String urlLink) {
        super(aMessage, aCode, aResult);
        this.urlLink = urlLink;
    }

    public GdprException(String aMessage, int aCode, Throwable aThrowable, BaseResult aResult, String urlLink) {
        super(aMessage, aCode, aThrowable, aResult);
        this.urlLink = urlLink;
    }
}
