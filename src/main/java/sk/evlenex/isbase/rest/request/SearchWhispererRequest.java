/*
 * Requests keyword suggestions: Request carries a category and a keyword that Gson serializes
 * under those names beside the SignedParams fields, and getRequestCall sends it through
 * searchWhisperer. The server's answer is a list of keyword strings read from "keywords". Neither
 * field is required by the class itself, so an unset one stays null.
 */
package sk.evlenex.isbase.rest.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.azetAuth.SignedParams;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

import retrofit2.Call;

public class SearchWhispererRequest extends IsBaseAdvertisingRequest<SearchWhispererRequest.Request, SearchWhispererRequest.Result> {
    public SearchWhispererRequest(Request request) {
        super(request, Result.class);
    }

    @Override
    public Call<Result> getRequestCall() {
        return getServiceClient().searchWhisperer(getParams());
    }

    public static class Request extends SignedParams {
        @SerializedName("category")
        private String category;
        @SerializedName("keyword")
        private String keyword;

        public void setCategory(String category) {
            this.category = category;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }

    public static class Result extends BaseResult<Result.Data> {
        public static class Data implements Serializable {
            @SerializedName("keywords")
            private ArrayList<String> keywords;

            /**
             * Null when the response has no "keywords" field, since Gson leaves absent fields
             * unset.
             */
            public ArrayList<String> getKeywords() {
                return keywords;
            }
        }
    }
}
