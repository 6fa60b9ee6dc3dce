/*
 * Carries a three-level place tree from an HttpBaseBean reply: data holds a list of
 * ChildrenBeanXX, each ChildrenBeanXX holds a ChildrenBeanX list, and each ChildrenBeanX holds
 * ChildrenBean leaves that have only a name. Callers walk it from the top down through getChildren
 * at each level. Every getter returns the stored reference, so any level may be null when the
 * reply leaves it out.
 */
package com.quavalia.myapplication.bean;

import com.quavalia.myapplication.net.HttpBaseBean;

import java.util.List;

/**
 * Reply of areaData (header "areaData"): provinces, their cities and their districts.
 */
public class AreaDataBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null, not empty, when the reply has no children entry, so check it before iterating.
         */
        private List<ChildrenBeanXX> children;

        public List<ChildrenBeanXX> getChildren() {
            return children;
        }

        /**
         * A province.
         */
        public static class ChildrenBeanXX {

            private String name;
            private List<ChildrenBeanX> children;

            public String getName() {
                return name;
            }

            public List<ChildrenBeanX> getChildren() {
                return children;
            }

            /**
             * A city.
             */
            public static class ChildrenBeanX {

                private String name;
                private List<ChildrenBean> children;

                public String getName() {
                    return name;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                /**
                 * A district.
                 */
                public static class ChildrenBean {

                    /**
                     * Leaf level: ChildrenBean has no children list, so the tree stops at three
                     * levels.
                     */
                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
