/*
 * Holds one parsed inventory reply: status, message and a list of items. Each item has text
 * fields, a main image URL and a list of image entries. The field names match the reply's JSON
 * keys, snake_case included, as the tests' replies show. Only ImagesBean has a setter; every other
 * field is read-only from outside.
 */
package io.ralmelio.models.inventory;

import java.util.List;

/**
 * Reply of get_inventory: one page of inventory items.
 */
public class InventoryModel {

    private int status;
    private String message;
    /**
     * May be null or empty; HomeActivity treats either one as the end of paging.
     */
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String name;
        /**
         * Kept as a string, for example "11"; the detail view adds "$ " in front.
         */
        private String price;
        private String business_address;
        private String description;
        private String main_image;
        /**
         * May be null. The tests send null images for item 2.
         */
        private List<ImagesBean> images;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getBusiness_address() {
            return business_address;
        }

        public String getDescription() {
            return description;
        }

        public String getMain_image() {
            return main_image;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {

            private String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
