// Stand-in for the Facebook SDK's GraphResponse: the JSON of one page and the way to its neighbours.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final GraphRequest request;
    private final JSONObject json;

    public enum PagingDirection {
        NEXT, PREVIOUS
    }

    GraphResponse(GraphRequest request, JSONObject json) {
        this.request = request;
        this.json = json;
    }

    public JSONObject getJSONObject() {
        return json;
    }

    /**
     * Pages by list index, whereas the SDK follows the JSON paging links.
     */
    public GraphRequest getRequestForPagedResults(PagingDirection direction) {
        int page = request.page + (direction == PagingDirection.NEXT ? 1 : -1);
        return page >= 0 && page < request.pages.size() ? new GraphRequest(request.pages, page) : null;
    }
}
