package com.seldafen.haitao.act.search.model;

import java.util.List;

/**
 * One row of the search page: a titled group of keyword chips, either the history or hot spots.
 */
public class SearchItemData {
    private boolean history;
    private String title;
    private List<Element> keywordElements;

    public boolean isHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Element> getKeywordElements() {
        return keywordElements;
    }

    public void setKeywordElements(List<Element> keywordElements) {
        this.keywordElements = keywordElements;
    }

    /** A keyword chip with its hot flag ("1" when hot). */
    public static class Element {
        private final String keyword;
        private final String hotSopt;

        public Element(String keyword, String hotSopt) {
            this.keyword = keyword;
            this.hotSopt = hotSopt;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getHotSopt() {
            return hotSopt;
        }
    }
}
