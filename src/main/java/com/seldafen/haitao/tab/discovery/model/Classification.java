/*
 * Models the category tree in three levels. A SortBean is a top category: its DataBean holds the
 * id, title, brand title and brand list, and its children are ChildrenBeanX groups. Each group has
 * a SortSectionBean header and ChildrenBean entries, and each entry wraps one SortSectionBean. The
 * classes only hold fields and contain no logic.
 */
package com.seldafen.haitao.tab.discovery.model;

import java.util.List;

/**
 * The category tree (M_FIND_CLASS): top categories (data) with their groups of sub-categories and
 * their brands.
 */
public class Classification {
    /**
     * The top categories; null when the reply carries none.
     */
    private List<SortBean> data;

    public List<SortBean> getData() {
        return data;
    }

    public void setData(List<SortBean> data) {
        this.data = data;
    }

    /**
     * A top category: itself (data) and its groups (children).
     */
    public static class SortBean {
        /**
         * The top category's own fields, separate from its groups.
         */
        private DataBean data;
        private List<ChildrenBeanX> children;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

        /**
         * A top category's id and title, and its brand section (title and brands).
         */
        public static class DataBean {
            private int id;
            private String title;
            private String brandTitle;
            /**
             * The brands shown under brandTitle use the same SortSectionBean type as the
             * sub-categories.
             */
            private List<SortSectionBean> brands;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getBrandTitle() {
                return brandTitle;
            }

            public void setBrandTitle(String brandTitle) {
                this.brandTitle = brandTitle;
            }

            public List<SortSectionBean> getBrands() {
                return brands;
            }

            public void setBrands(List<SortSectionBean> brands) {
                this.brands = brands;
            }
        }

        /**
         * A group of sub-categories: its header (data) and its sub-categories (children).
         */
        public static class ChildrenBeanX {
            /**
             * The group's own header entry.
             */
            private SortSectionBean data;
            private List<ChildrenBean> children;

            public SortSectionBean getData() {
                return data;
            }

            public void setData(SortSectionBean data) {
                this.data = data;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * A sub-category.
             */
            public static class ChildrenBean {
                /**
                 * Wraps a single SortSectionBean, with no further level below it.
                 */
                private SortSectionBean data;

                public SortSectionBean getData() {
                    return data;
                }

                public void setData(SortSectionBean data) {
                    this.data = data;
                }
            }
        }
    }
}
