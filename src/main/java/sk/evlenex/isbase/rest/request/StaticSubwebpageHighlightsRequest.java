package sk.evlenex.isbase.rest.request;

import f8.c_2;

import java.io.Serializable;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequestWithCache;

import xa.a_2;

/**
 * Fetches the highlights static page. Unlike the contact page, it extends the WithCache parent.
 * getRequestCall takes no params.
 */
public class StaticSubwebpageHighlightsRequest extends IsBaseAdvertisingRequestWithCache<StaticSubwebpageHighlightsRequest.Request, StaticSubwebpageHighlightsRequest.Result> {

    public static class Request extends SignedParams {
    }

    /**
     * The page arrives as a single name and text pair, the same shape as the other static pages.
     */
    public static class Result extends BaseResult<Result.Data> {

        public static class Data implements Serializable {

            @c_2("name")
            private String name;

            @c_2("text")
            private String text;

            public String getName() {
                return name;
            }

            public String getText() {
                return text;
            }
        }
    }

    public StaticSubwebpageHighlightsRequest() {
        super(new StaticSubwebpageHighlightsRequest.Request(), StaticSubwebpageHighlightsRequest.Result.class);
    }


    @Override
    public a_2<Result> getRequestCall() {
        return getServiceClient().getStaticSubwebpageHighlights();
    }
}
