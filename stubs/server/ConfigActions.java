// Stand-in for the app's cloud (see CloudServer): the config_urls bootstrap.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * config_urls: the table of action key -> URL that the app's ConfigLogic stores. Every key of
 * com.renvenix.golo3.config.InterfaceConfig (read by reflection) and the keys the app names as
 * literals get http://host:port/?action=K. Exceptions: CONFIG_NO and CONFIG_AREA are table rows
 * the app writes itself, not actions; the avatar rows are the base URL of stored files; the
 * serial-number version check gets a URL without a query string because the app appends "?sign=".
 */
public class ConfigActions implements Actions {

    static final String INTERFACE_CONFIG = "com.renvenix.golo3.config.InterfaceConfig";

    /** Action keys the app passes as string literals rather than InterfaceConfig constants. */
    static final String[] LITERAL_KEYS = {
            "device.get_vin_by_devicesn",
            "hongbao.transfer",
            "mine_car.change_car_vin",
            "mine_car.public_save_mine_car_year_check",
            "mine_car.query_mine_car_insurance",
            "mine_car.query_mine_car_year_check_record",
            "mine_car.save_mine_car_insurance",
            "mine_car.save_mine_car_year_check",
            "one_key_diag.begin_one_key_diag_calc_new",
            "order.check_order_status",
            "order.confirm_subscribe",
            "order.get_count_by_seller",
            "product.regist_product_afterConfig",
            "report.fast_vehicle_upload_report",
    };

    @Override
    public void register(CloudServer server) {
        server.on(key("CONFIG_URLS"), (call, store) -> {
            JSONObject config = store.data().getJSONObject("config");
            JSONArray urls = new JSONArray();
            for (String k : actionKeys()) {
                String value;
                if (k.equals(key("AVATAR_PATH_SHENGZHENG")) || k.equals(key("AVATAR_PATH_USA"))) {
                    value = call.baseUrl + "/files";
                } else if (k.equals(key("VERIFY_UPDATE_SERIAL_NO_VERSION"))) {
                    value = call.baseUrl + "/" + k;
                } else {
                    value = call.baseUrl + "/?action=" + k;
                }
                JSONObject row = new JSONObject(true);
                row.put("key", k);
                row.put("value", value);
                urls.add(row);
            }
            String area = call.param(key("CONFIG_AREA"));
            JSONObject data = new JSONObject(true);
            data.put("urls", urls);
            data.put("area", area != null ? area : config.getString("area"));
            data.put("version", config.getString("version"));
            return data;
        });
    }

    /** Every key of the table: InterfaceConfig's values (less the two row names) and the literals. */
    static List<String> actionKeys() {
        List<String> keys = new ArrayList<>();
        for (Field field : interfaceConfig().getDeclaredFields()) {
            int m = field.getModifiers();
            if (Modifier.isStatic(m) && field.getType() == String.class) {
                String value = fieldValue(field);
                if (!value.equals(key("CONFIG_NO")) && !value.equals(key("CONFIG_AREA"))) {
                    keys.add(value);
                }
            }
        }
        for (String literal : LITERAL_KEYS) {
            keys.add(literal);
        }
        return keys;
    }

    /** The value of an InterfaceConfig constant. */
    static String key(String constant) {
        try {
            return fieldValue(interfaceConfig().getDeclaredField(constant));
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> interfaceConfig() {
        try {
            return Class.forName(INTERFACE_CONFIG, true, ConfigActions.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the app's classes are not on the class path", e);
        }
    }

    private static String fieldValue(Field field) {
        try {
            return (String) field.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
