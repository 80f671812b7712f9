// Part of the backend stand-in (the shop's server, which can't be had): one shop's data as read
// from the seed file (stubs/backend/seed.json) with Gson; kept in memory while the server runs.
package backend;

import java.util.ArrayList;
import java.util.List;

public class ShopData {
    public User user;
    public Store store;
    public Release release;
    public List<Product> products = new ArrayList<>();
    public List<Buyer> buyers = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();

    public static class User {
        public String account;
        public String password;
        public String phone;
        public String linkman;
        public String type;
        public String power;
        public String head;
    }

    public static class Store {
        public String name;
        public String address;
        public String phone;
        public String linkman;
        public String logo;
        public String store_desc;
        public String sc_code;
        public String counsel_phone;
        public String hotline;
        public int created_days_ago;
        public String push_msg;
        public String show_img;
        public String prompt_sound;
    }

    /** The newest app release the server offers. */
    public static class Release {
        public int version_code;
        public String version;
        public String update_type;
        public String content;
        public String down_url;
    }

    public static class Product {
        public String sic_code;
        public String sic_no;
        public String goods_name;
        public String spec;
        public String packing;
        public String brand;
        public String store_sub_name;
        public String price;
        public String min_num;
        public String stock;
        public String store_status;
        public List<String> goods_imgs = new ArrayList<>();
        /** The cover, shown in the list. */
        public String goods_img;
    }

    public static class Buyer {
        public String o_uc_code;
        public String commercial_name;
        public String client_name;
        public String mobile;
        public String address;
    }

    public static class Order {
        public String b2b_code;
        public String buyer;
        /** UNPAY, UNSHIP, SHIPPED, COMPLETE or CANCEL. */
        public String status;
        public int days_ago;
        public String time;
        /** ONLINE (paid online), COD (pay on delivery) or TERM (payment days). */
        public String pay_type;
        public String pay_method;
        public String pay_no;
        public int term_days;
        public boolean paid;
        public String ship_method;
        public String sender_mobile;
        public boolean changed;
        /** Sum at order time; set on load, kept when prices change. */
        public String order_amount;
        public List<Good> goods = new ArrayList<>();
    }

    public static class Good {
        public String sic_code;
        public String spc_code;
        public String goods_name;
        public String spec;
        public String packing;
        public int goods_number;
        public String goods_price;
        public String spc_type;
        public String spc_flag;
        public String special_type;
        public String spc_message;
        public Gift spc_goods;
    }

    public static class Gift {
        public String goods_name;
        public String spec;
        public String goods_number;
        public String goods_price;
    }
}
