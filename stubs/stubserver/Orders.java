// Stand-in for the app's API server (no such server can be had): creating an order (order.create).
// The order is stored as a record of kind "order" (its id also as orderId) with what the app sent, and
// answered with what the pay screens read: orderId, orderTime, status 1 (to pay), the goods, their
// total (totalPrice), the red-packet part (redPacketMoney, from "hongbao") and what is left to pay
// (needPayPrice), the contact sent (contactName, contactPhone, contactAddress) and the pay channels
// offered (payChannels: WeChat 1, Alipay 2). The goods come from
// what the server holds: a cart [{id, count}] names goods of the goods details (the "goods" of the
// records of kind business_category), red-packet recharge packages (the records of recharge.records,
// by product_id) or services (the records of kind service_package, by product_id, of the shop of their
// shop_info the cart line names, seller_id: goods type 2); a red-packet recharge by amount
// ("hongbao_amount") is that amount. An order of goods
// the server does not hold is refused, and so is one with no goods and no amount ("no goods") unless it
// names one of the caller's orders stored before (order_id), whose goods and total it keeps. Every goods
// of the cart is kept with its count (goods_items), and again grouped by the shop it came from (pub_id,
// pub_name) as the order's detail answers them (shops [{shop_id, shop_name, items [{goods_id, name, count,
// price, img, type}]}]); "goods" is the first, as the pay screens read it. For
// the list of my orders the order also carries its title (the names of its goods), total_fee and create_date,
// and its goods type (goodsType: 1 goods, 21 a red-packet recharge) and the red packets a recharge returns
// (award: each package's price times its rebate, a percentage; 0 where there is none). Nothing is paid here.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class Orders {
	private Orders() {
	}

	/** goods the server does not hold */
	static final int NO_GOODS = 10010;

	static final Handler CREATE = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			BigDecimal total = BigDecimal.ZERO;
			JSONObject first = null;
			JSONArray items = new JSONArray();
			String cart = c.get("cart");
			if (cart != null && cart.length() > 0) {
				for (Object item : JSON.parseArray(cart)) {
					JSONObject line = (JSONObject) item;
					JSONObject goods = goods(s, line.getString("id"), line.getString("seller_id"));
					if (goods == null) {
						throw new Refusal(NO_GOODS, "no goods " + line.getString("id"));
					}
					total = total.add(new BigDecimal(goods.getString("price")).multiply(new BigDecimal(line.getIntValue("count"))));
					first = first == null ? goods : first;
					JSONObject kept = goods.clone();
					kept.put("count", line.getIntValue("count"));
					items.add(kept);
				}
			} else if (c.get("hongbao_amount") != null) {
				total = new BigDecimal(c.get("hongbao_amount"));
				first = new JSONObject(true);
				first.put("price", c.get("hongbao_amount"));
				first.put("goodsType", 21);
			} else {
				JSONObject named = named(s, c);
				if (named == null) {
					throw new Refusal(NO_GOODS, "no goods");
				}
				total = new BigDecimal(named.getString("totalPrice"));
				first = named.getJSONObject("goods");
				items = named.getJSONArray("goods_items");
			}
			BigDecimal hongbao = new BigDecimal(c.get("hongbao", "0"));
			JSONObject order = (JSONObject) s.records.save("order", s.users.owner(c), c, false);
			order.put("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.time)));
			order.put("create_date", order.get("orderTime"));
			order.put("status", "1");
			first = first.clone();
			first.putIfAbsent("goodsType", 1);
			order.put("goods", first);
			order.put("goodsType", first.get("goodsType"));
			order.put("goods_items", items);
			order.put("shops", shops(items));
			order.put("totalPrice", total.setScale(2).toPlainString());
			order.put("total_fee", order.get("totalPrice"));
			StringBuilder title = new StringBuilder();
			BigDecimal award = BigDecimal.ZERO;
			for (Object o : items) {
				JSONObject item = (JSONObject) o;
				title.append(title.length() > 0 ? ", " : "").append(item.getString("name"));
				if (item.getString("rebate") != null) {
					// a recharge package returns its rebate (a percentage) of its price
					award = award.add(new BigDecimal(item.getString("price")).multiply(new BigDecimal(item.getString("rebate")))
							.multiply(new BigDecimal(item.getIntValue("count"))).movePointLeft(2));
				}
			}
			order.put("award", award.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
			order.put("title", title.length() > 0 ? title.toString() : null);
			order.put("redPacketMoney", hongbao.setScale(2).toPlainString());
			order.put("needPayPrice", total.subtract(hongbao).max(BigDecimal.ZERO).setScale(2).toPlainString());
			order.put("contactName", c.get("contact_name"));
			order.put("contactPhone", c.get("phone"));
			order.put("contactAddress", c.get("address"));
			order.put("payChannels", new int[] { 1, 2 });
			s.records.replace("order", "id", order.getString("id"), order);
			return order;
		}
	};

	/** the goods grouped by the shop each came from, in the order they were first met */
	private static JSONArray shops(JSONArray items) {
		Map<String, JSONObject> shops = new LinkedHashMap<String, JSONObject>();
		for (Object o : items) {
			JSONObject item = (JSONObject) o;
			JSONObject shop = shops.get(item.getString("pub_id"));
			if (shop == null) {
				shop = new JSONObject(true);
				shop.put("shop_id", item.getString("pub_id"));
				shop.put("shop_name", item.getString("pub_name"));
				shop.put("items", new JSONArray());
				shops.put(item.getString("pub_id"), shop);
			}
			JSONObject goods = new JSONObject(true);
			goods.put("goods_id", item.getString("id"));
			goods.put("name", item.getString("name"));
			goods.put("count", item.getIntValue("count"));
			goods.put("price", item.getString("price"));
			goods.put("img", item.getString("img_url"));
			goods.put("type", item.get("goodsType"));
			shop.getJSONArray("items").add(goods);
		}
		return new JSONArray(new ArrayList<Object>(shops.values()));
	}

	/** the caller's stored order the call names (order_id), or null */
	private static JSONObject named(StubServer s, Call c) {
		for (JSONObject order : s.records.records("order")) {
			if (order.getString("id").equals(c.get("order_id", c.get("orderId", "-"))) && order.containsKey("totalPrice")
					&& String.valueOf(order.getString("user_id")).equals(s.users.ownerOf(c))) {
				return order;
			}
		}
		return null;
	}

	/** the goods of this id that the server holds (a service: of the seller's shop), or null */
	private static JSONObject goods(StubServer s, String id, String seller) {
		for (JSONObject detail : s.records.records("business_category")) {
			JSONObject goods = detail.getJSONObject("goods");
			if (goods != null && id != null && id.equals(goods.getString("id"))) {
				return goods;
			}
		}
		for (JSONObject pack : s.records.records(Records.shape(com.renvenix.golo3.config.ApiPaths.RECHARGE_RECORDS).kind)) {
			if (id != null && id.equals(pack.getString("product_id"))) {
				JSONObject goods = new JSONObject(true);
				goods.put("id", id);
				goods.put("name", pack.getString("product_name"));
				goods.put("price", pack.getString("price"));
				goods.put("rebate", pack.getString("rebate"));
				goods.put("img_url", pack.getString("img_url"));
				goods.put("goodsType", 21);
				return goods;
			}
		}
		for (JSONObject service : s.records.records("service_package")) {
			JSONArray shops = service.getJSONArray("shop_info");
			for (int i = 0; id != null && id.equals(service.getString("product_id")) && shops != null && i < shops.size(); i++) {
				if (shops.getJSONObject(i).getString("facId").equals(seller)) {
					JSONObject goods = new JSONObject(true);
					goods.put("id", id);
					goods.put("name", service.getString("product_name"));
					goods.put("price", service.getString("price"));
					goods.put("img_url", service.getString("img_url"));
					goods.put("pub_id", seller);
					goods.put("pub_name", shops.getJSONObject(i).getString("facName"));
					goods.put("goodsType", 2);
					return goods;
				}
			}
		}
		return null;
	}
}
