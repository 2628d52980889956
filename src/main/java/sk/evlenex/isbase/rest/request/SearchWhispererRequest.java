package sk.evlenex.isbase.rest.request;

import f8.c_2;

import java.io.Serializable;
import java.util.ArrayList;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import xa.a_2;

public class SearchWhispererRequest extends IsBaseAdvertisingRequest<SearchWhispererRequest.Request, SearchWhispererRequest.Result> {
    public SearchWhispererRequest(Request request) {
        super(request, Result.class);
    }

    @Override
    public a_2<Result> getRequestCall() {
        return getServiceClient().searchWhisperer(getParams());
    }

    /**
     * Fields left unset stay null. Which of them are sent is up to the serializer.
     */
    public static class Request extends SignedParams {
        @c_2("category")
        private String category;
        @c_2("keyword")
        private String keyword;

        public void setCategory(String category) {
            this.category = category;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }

    public static class Result extends BaseResult<Result.Data> {
        /**
         * keywords stays null when the response has no "keywords" field, so callers must check
         * before iterating.
         */
        public static class Data implements Serializable {
            @c_2("keywords")
            private ArrayList<String> keywords;

            public ArrayList<String> getKeywords() {
                return keywords;
            }
        }
    }
}
