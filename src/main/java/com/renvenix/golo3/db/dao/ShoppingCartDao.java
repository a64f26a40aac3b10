/*
 * Stores a per-user shopping cart in a local SQLite table, one row per product of a shop, and
 * reads it back as shop groups that hold their goods plus overall totals. Most public methods open
 * the database through the helper, keep it in the shared db field and close both db and helper
 * before returning. queryShoppingCart first calls queryGroup for the distinct shops, then runs one
 * query per shop. saveShoppringCart and addOrUpdate look a row up with queryGoodsCount before
 * writing; it reuses db when that is already open. Read-then-write sequences hold objLock.
 */
package com.renvenix.golo3.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.renvenix.golo3.db.ShoppingCartHelper;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.GoodsGoup;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;

/**
 * 购物车Dao
 */
public class ShoppingCartDao {

	public static final String TABLENAME = "shopping_cart";

	/**
	 * Owns the connection; each method closes it when done, and the next getReadableDatabase or
	 * getWritableDatabase call opens it again.
	 */
	private ShoppingCartHelper helper;
	/** SQL数据库 **/
	private SQLiteDatabase db;

	/**
	 * Static, so it is shared by every instance: lookups and writes made under it by different DAO
	 * objects do not interleave, even though each instance has its own db field.
	 */
	private final static Object objLock = new Object();

	public ShoppingCartDao(Context context) {
		helper = new ShoppingCartHelper(context);
	}

	/**
	 * 查询购物车扁平化数据，并转换成树形集合
	 * 
	 * @return 购物车，无分组数据时为null
	 */
	public ShoppingCart queryShoppingCart(String userId, int evalFlag) {

		// Stays null when queryGroup finds no shops or any step below throws. Otherwise it is
		// returned even when no shop has rows for this user and flag, and then its total count is
		// "0".
		ShoppingCart shopCart = null;
		GoodsGoup goodsGoup = null;

		// queryGroup opens and closes the database itself, so a readable database is opened again
		// below.
		SparseArray<String[]> shopGroups = queryGroup();
		if (shopGroups != null) {
			SparseArray<Object> goodsGroups = null;
			SparseArray<Object> goodsList = null;
			int goodsCount = 0;
			float totalFee = 0.0f;
			int groupCount = shopGroups.size();
			if (groupCount > 0) {
				shopCart = new ShoppingCart();
				goodsGroups = new SparseArray<Object>();
				try {
					db = helper.getReadableDatabase();
					for (int i = 0; i < groupCount; i++) {
						int singleCount = 0;
						float singleTotalFee = 0.0f;
						String[] shopInfo = shopGroups.valueAt(i);
						if (shopInfo != null && shopInfo.length == 2) {
							// Selects one shop's rows for this user and eval flag, ordered by id.
							// The shop id and user id are bound, while evalFlag is written into
							// the SQL as a number.
							StringBuffer queryGoodsSql = new StringBuffer(
									"select ")
									.append(Properties.ID)
									.append(",")
									.append(Properties.PRO_ID)
									.append(",")
									.append(Properties.PRO_NAME)
									.append(",")
									.append(Properties.PRO_IMG)
									.append(",")
									.append(Properties.PRO_UNIT_PRICE)
									.append(",")
									.append(Properties.PRO_COUNT)
									.append(",")
									.append(Properties.PRO_DESCRIPTION)
									.append(",")
									.append(Properties.PRO_REBATE)
									.append(",")
									.append(Properties.PRO_SHOP_ID)
									.append(",")
									.append(Properties.PRO_SHOP_NAME)
									.append(",")
									.append(Properties.PRO_REBATE)
									.append(",")
									.append(Properties.HONG_BAO_LIMIT)
									.append(",")
									.append(Properties.USER_ID)
									.append(" from ")
									.append(TABLENAME)
									.append(" where ")
									.append(Properties.PRO_SHOP_ID)
									.append("=?")
									.append(" and ")
									.append(Properties.USER_ID)
									.append("=?")
									.append(" and ")
									.append(Properties.EVAL_FLAG)
									.append("=")
									.append(String.valueOf(evalFlag))
									.append(" order by ")
									.append(Properties.ID);
							goodsList = new SparseArray<Object>();
							Cursor cursor = db.rawQuery(
									queryGoodsSql.toString(), new String[] {
											String.valueOf(shopInfo[0]),
											String.valueOf(userId) });
							try {
							// A shop with no rows for this user and flag is skipped: it gets no
							// group and adds nothing to the totals.
							if (cursor != null && cursor.getCount() > 0) {
								goodsGoup = new GoodsGoup();
								int proIdIndex = cursor
										.getColumnIndex(Properties.PRO_ID);
								int pro_name = cursor
										.getColumnIndex(Properties.PRO_NAME);
								int pro_img = cursor
										.getColumnIndex(Properties.PRO_IMG);
								int unitPriceIndex = cursor
										.getColumnIndex(Properties.PRO_UNIT_PRICE);
								int proCountIndex = cursor
										.getColumnIndex(Properties.PRO_COUNT);
								int pro_descriptionIndex = cursor
										.getColumnIndex(Properties.PRO_DESCRIPTION);
								int pro_rebateIndex = cursor
										.getColumnIndex(Properties.PRO_REBATE);
								int propShopIdIndex = cursor
										.getColumnIndex(Properties.PRO_SHOP_ID);
								int pro_shop_nameIndex = cursor
										.getColumnIndex(Properties.PRO_SHOP_NAME);
								int hongbaoLimit = cursor
										.getColumnIndex(Properties.HONG_BAO_LIMIT);

								while (cursor.moveToNext()) {
									String proId = cursor.getString(proIdIndex);
									String proName = cursor
											.getString(pro_name);
									String img_url = cursor
											.getString(pro_img);
									String unitPrice = cursor
											.getString(unitPriceIndex);
									int proCount = cursor
											.getInt(proCountIndex);
									String description = cursor
											.getString(pro_descriptionIndex);

									String rebate = cursor.getString(pro_rebateIndex);
									float rebateFloat = 0;
									// A null or empty rebate becomes 0; a non-numeric one throws,
									// and the whole cart comes back null.
									if (!StringUtils.isEmpty(rebate)) {
										rebateFloat = Float.valueOf(rebate);
									}
									String pro_shop_id = cursor
											.getString(propShopIdIndex);
									String pro_shop_name = cursor
											.getString(pro_shop_nameIndex);
									String hongbaoLimitString = cursor
											.getString(hongbaoLimit);
									
									// Example: unit price "12.5" with count 2 adds 25.0 to the
									// shop total and 2 to its item count. A null or non-numeric
									// price throws, and the cart is null.
									singleTotalFee += Float
											.valueOf(unitPrice) * proCount;
									singleCount += proCount;

									Goods goods = new Goods();
									goods.setId(proId);
									goods.setName(proName);
									goods.setImg_url(img_url);
									goods.setPrice(unitPrice);
									goods.setGoodsCount(proCount);
									goods.setDescrip(description);
									goods.setRebate(rebateFloat);
									goods.setPub_id(pro_shop_id);
									goods.setPub_name(pro_shop_name);
									goods.setHongbaoLimit(hongbaoLimitString);

									// Keyed by the numeric product id, so a second row with the
									// same id replaces the first in the list, though both were
									// already added to the totals. A non-numeric id throws.
									goodsList.put(Integer.parseInt(proId),
											goods);
								}
								cursor.close();

								goodsGoup.setShopId(shopInfo[0]);
								goodsGoup.setShopName(shopInfo[1]);
								goodsGoup.setGoupTotalFee(StringUtils.num2Format
										.format(singleTotalFee));
								goodsGoup.setGoodsList(goodsList);
								// Groups are keyed by the numeric shop id, not by the position key
								// that queryGroup used.
								goodsGroups.put(Integer.parseInt(shopInfo[0]),
										goodsGoup);

								// Cart totals are the sums over the shops that had rows.
								goodsCount += singleCount;
								totalFee += singleTotalFee;
							}
							} finally {
								if (cursor != null) {
									cursor.close();
								}
							}
						}
					}
					// Only reached when the loop finishes. After an exception null is returned.
					shopCart.setGroupArray(goodsGroups);
					shopCart.setTotalCount(String.valueOf(goodsCount));
					shopCart.setTotalFee(StringUtils.num2Format.format(totalFee));
				} catch (Exception e) {
					e.printStackTrace();
					shopCart = null;
				} finally {
					if (db != null) {
						db.close();
					}
					if (helper != null) {
						helper.close();
					}

				}
			}
		}

		return shopCart;
	}

	/**
	 * 查询购物车分组数据
	 * 
	 * @return 以序号为键的商家ID和商家名称
	 */
	public SparseArray<String[]> queryGroup() {
		// Collapses rows to one per shop id; when a shop has several rows, SQLite takes the name
		// from one of them. Rows of every user and eval flag take part here.
		StringBuffer groupSql = new StringBuffer("select ")
				.append(Properties.PRO_SHOP_ID).append(",")
				.append(Properties.PRO_SHOP_NAME).append(" from ")
				.append(TABLENAME).append(" group by ")
				.append(Properties.PRO_SHOP_ID);
		// Never null: with no rows it comes back empty, and after an error it holds the shops read
		// so far.
		SparseArray<String[]> shopGroups = new SparseArray<String[]>();
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			cursor = db.rawQuery(groupSql.toString(), null);
			if (cursor != null && cursor.getCount() > 0) {
				// Keys are positions counting from 1, not shop ids; queryShoppingCart reads the
				// entries only through valueAt.
				int indexKey = 1;
				while (cursor.moveToNext()) {
					String[] shopInfo = new String[2];
					int pro_shop_idIndex = cursor
							.getColumnIndex(Properties.PRO_SHOP_ID);
					String pro_shop_id = cursor.getString(pro_shop_idIndex);
					int pro_shop_nameIndex = cursor
							.getColumnIndex(Properties.PRO_SHOP_NAME);
					String pro_shop_name = cursor.getString(pro_shop_nameIndex);
					shopInfo[0] = pro_shop_id;
					shopInfo[1] = pro_shop_name;
					shopGroups.put(indexKey, shopInfo);
					indexKey++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}

			if (helper != null) {
				helper.close();
			}
		}
		return shopGroups;
	}


	/**
	 * 保存购物车
	 * 
	 * @param goodsArray
	 * @param userId
	 * @param evalFlag
	 */
	public void saveShoppringCart(ArrayList<Goods> goodsArray, String userId,
			int evalFlag) {
		if (goodsArray == null) {
			return;
		}
		// One transaction covers the whole list. If any row throws, setTransactionSuccessful is
		// skipped and endTransaction rolls every row back.
		db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			synchronized (objLock) {
				for (Goods goods : goodsArray) {
					ContentValues values = toContentValues(goods, userId,
							evalFlag);
					StringBuffer whereClause = new StringBuffer(Properties.PRO_ID)
							.append("=? and ").append(Properties.PRO_SHOP_ID)
							.append("=? and ").append(Properties.USER_ID)
							.append("=? and ").append(Properties.EVAL_FLAG)
							.append("=?");
					int count = queryGoodsCount(goods.getPub_id(), goods.getId(),
							userId, evalFlag);
					// Existence is checked per user and eval flag, and the update below matches
					// the same product, shop, user and eval flag. A stored count of 0 still counts as
					// present; only -1 means absent.
					if (count != -1) {// 单品存在仅更新
						db.update(TABLENAME, values,
								whereClause.toString(), new String[] {
										goods.getId(), goods.getPub_id(),
										String.valueOf(userId), String.valueOf(evalFlag) });
					} else {
						// The id column is not among the values, so SQLite assigns a new key;
						// queryShoppingCart lists goods in the order of that key.
						db.insert(TABLENAME, null, values);
					}
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}

			if (helper != null) {
				helper.close();
			}
		}
	}

	/**
	 * 加入购物车: when the goods of the shop are already in the user's cart (eval flag 0), their
	 * count goes up by one.
	 * 
	 * @param shopId
	 * @param goodsId
	 * @param userId
	 * @param cityId
	 *            the user's city; the cart rows carry no city, so it does not narrow the match
	 * @return the count stored before the call, or -1 when the goods were not in the cart (the
	 *         caller then counts from 0 and the server cart adds them)
	 */
	public int addOrUpdate(String shopId, String goodsId, String userId, String cityId) {
		int count;
		// The lookup, the close and the update all run under objLock, so two adds of the same
		// goods through this class cannot both read the same count.
		synchronized (objLock) {
			count = queryGoodsCount(shopId, goodsId, userId, 0);
			// queryGoodsCount leaves db open, so it is closed here before a writable database is
			// opened below.
			if (db != null && db.isOpen()) {
				db.close();
			}
		if (count != -1) {
			ContentValues values = new ContentValues();
			// Example: a stored count of 3 is written as 4, and 3 is returned.
			values.put(Properties.PRO_COUNT, count + 1);
			try {
				db = helper.getWritableDatabase();
				StringBuffer whereClause = new StringBuffer(Properties.PRO_ID).append("=? and ")
						.append(Properties.PRO_SHOP_ID).append("=? and ").append(Properties.USER_ID)
						.append("=? and ").append(Properties.EVAL_FLAG).append("=?");
				// Matches eval flag "0", the same flag the lookup used.
				db.update(TABLENAME, values, whereClause.toString(),
						new String[] { goodsId, shopId, userId, "0" });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
				if (helper != null) {
					helper.close();
				}
			}
		}
		}
		return count;
	}

	/**
	 * 更新购物车中商品数量
	 * 
	 * @param count
	 * @param goodsId
	 * @param shopId
	 * @return 更新的行数，出错时为-1
	 */
	public int updateShopCartCount(int count, String goodsId, String shopId) {
		int update;
		ContentValues values = new ContentValues();
		values.put(Properties.PRO_COUNT, count);
		db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Matches by product and shop only, so every user's and every eval flag's row for that
			// product gets the new count. The returned number can therefore exceed 1.
			StringBuffer whereClause = new StringBuffer(Properties.PRO_ID)
					.append("=? and ").append(Properties.PRO_SHOP_ID)
					.append("=?");
			update = db.update(TABLENAME, values, whereClause.toString(),
					new String[] { goodsId, shopId });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still ends the transaction and closes the database before -1 is
			// returned.
			return -1;
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		}
		return update;
	}

	/**
	 * 清空购物车
	 */
	public void removeShoppCart() {
		try {
			db = helper.getWritableDatabase();
			// Removes every row of every user and flag.
			String sql = "DELETE FROM '" + TABLENAME + "'";
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}

			if (helper != null) {
				helper.close();
			}
		}
	}

	/**
	 * 删除购物车单个商品
	 * 
	 * @param goodsId
	 * @param shopId
	 */
	public void deleteGoods(String goodsId, String shopId) {
		StringBuffer whereClause = new StringBuffer(Properties.PRO_ID).append(
				"=? and ").append(Properties.PRO_SHOP_ID).append("=?");
		delete(TABLENAME, whereClause.toString(), new String[] { goodsId,
				shopId });
	}

	/**
	 * 删除单条
	 * 
	 * @param tableName
	 * @param whereClause
	 * @param whereArgs
	 * @return 删除的行数
	 */
	protected int delete(String tableName, String whereClause,
			String[] whereArgs) {
		// Stays 0 when the delete throws, so a failure returns the same value as no match.
		int delete = 0;
		try {
			db = helper.getWritableDatabase();
			// When this thread already holds the database lock, the delete runs without a
			// transaction of its own; otherwise it is wrapped in one.
			if (db.isDbLockedByCurrentThread()) {
				synchronized (objLock) {// 同步防止多个同时执行数据库操作
					delete = db.delete(tableName, whereClause, whereArgs);
				}
			} else {// 开启事务
				db.beginTransaction(); // 开始事务
				try {
					synchronized (objLock) {
						delete = db.delete(tableName, whereClause, whereArgs);
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction(); // 结束事务
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}

			if (helper != null) {
				helper.close();
			}
		}
		return delete;
	}

	/**
	 * 将对象储存为ContentValues
	 * 
	 * @param goods
	 * @param userId
	 * @param evalFlag
	 * @return
	 */
	private ContentValues toContentValues(Goods goods, String userId,
			int evalFlag) {
		ContentValues values = new ContentValues();
		values.put(Properties.PRO_ID, goods.getId());
		values.put(Properties.PRO_NAME, goods.getName());
		values.put(Properties.PRO_IMG, goods.getImg_url());
		values.put(Properties.PRO_UNIT_PRICE, goods.getPrice());
		values.put(Properties.PRO_COUNT, goods.getGoodsCount());
		values.put(Properties.PRO_DESCRIPTION, goods.getDescrip());
		values.put(Properties.PRO_SHOP_ID, goods.getPub_id());
		values.put(Properties.PRO_SHOP_NAME, goods.getPub_name());
		values.put(Properties.USER_ID, userId);
		values.put(Properties.PRO_REBATE, goods.getRebate());
		values.put(Properties.HONG_BAO_LIMIT, goods.getHongbaoLimit());
		
		// Stored as text in the TEXT eval_flag column. id is never set, so an insert gets a fresh
		// key.
		values.put(Properties.EVAL_FLAG, String.valueOf(evalFlag));
		return values;
	}

	/**
	 * 根据商家ID和产品ID获取商品数量
	 * 
	 * @param shop_id
	 * @param proId
	 * @return 商品数量，不存在或出错时为-1
	 */
	public int queryGoodsCount(String shop_id, String proId, String userId,
			int evalFlag) {
		int count = -1;
		// Reuses db when a caller left it open, as saveShoppringCart does inside its transaction.
		// It leaves db open on return, so callers close it.
		if (db == null || !db.isOpen()) {
			db = helper.getWritableDatabase();
		}

		StringBuffer querySql = new StringBuffer("select ")
				.append(Properties.PRO_COUNT).append(" from ")
				.append(TABLENAME).append(" where ").append(Properties.PRO_ID)
				.append("=?").append(" and ")
				.append(Properties.PRO_SHOP_ID).append("=?")
				.append(" and ").append(Properties.USER_ID).append("=?")
				.append(" and ").append(Properties.EVAL_FLAG)
				.append("=").append(String.valueOf(evalFlag));

		try {
			// The eval flag is inlined in the SQL; the product, shop and user ids are bound in
			// that order.
			Cursor cursor = db.rawQuery(querySql.toString(), new String[] {
					String.valueOf(proId), String.valueOf(shop_id),
					String.valueOf(userId) });
			if (cursor != null && cursor.getCount() > 0) {
				// Only the first matching row is read. A stored count of 0 comes back as 0, so
				// only -1 means absent.
				if (cursor.moveToNext()) {
					int proCountIndex = cursor
							.getColumnIndex(Properties.PRO_COUNT);
					count = cursor.getInt(proCountIndex);
				} else {
					cursor.close();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		if (db == null) {
			return;
		}

		// Example: true gives "CREATE TABLE IF NOT EXISTS shopping_cart ( id INTEGER PRIMARY KEY ,
		// ..."; false leaves only a blank in that place.
		String constraint = ifNotExists ? "IF NOT EXISTS" : "";
		// id is an INTEGER PRIMARY KEY, which SQLite fills when an insert omits it. Price, rebate
		// and eval flag are TEXT and are parsed back in Java.
		StringBuffer sql = new StringBuffer("CREATE TABLE ")
				.append(constraint).append(" ").append(TABLENAME).append(" ( ")
				.append(Properties.ID).append(" INTEGER PRIMARY KEY , ")
				.append(Properties.PRO_ID).append(" TEXT , ")
				.append(Properties.PRO_NAME).append(" TEXT , ")
				.append(Properties.PRO_IMG).append(" TEXT ,")
				.append(Properties.PRO_UNIT_PRICE).append(" TEXT ,")
				.append(Properties.PRO_COUNT).append(" INTEGER ,")
				.append(Properties.PRO_DESCRIPTION).append(" TEXT ,")
				.append(Properties.PRO_SHOP_ID).append(" TEXT ,")
				.append(Properties.PRO_SHOP_NAME).append(" TEXT ,")
				.append(Properties.PRO_REBATE).append(" TEXT ,")
				.append(Properties.HONG_BAO_LIMIT).append(" TEXT ,")
				.append(Properties.USER_ID).append(" TEXT ,")
				.append(Properties.EVAL_FLAG).append(" TEXT ").append(");");
		db.execSQL(sql.toString());
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// Without ifExists, dropping a table that is not there makes execSQL throw, and nothing
		// here catches it.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
		db.execSQL(sql);
	}

	/**
	 * Column names used by every query here and by createTable. Renaming one changes both the SQL
	 * and the schema, so an existing table would no longer match the queries.
	 */
	public static class Properties {
		/** 主键 */
		public static final String ID = "id";
		/** 产品ID */
		public static final String PRO_ID = "pro_id";
		/** 产品名称 */
		public static final String PRO_NAME = "pro_name";
		/** 产品img */
		public static final String PRO_IMG = "pro_img";
		/** 产品单价 */
		public static final String PRO_UNIT_PRICE = "pro_unit_price";
		/** 产品数量 */
		public static final String PRO_COUNT = "pro_count";
		/** 产品描述 */
		public static final String PRO_DESCRIPTION = "pro_description";
		/** 商家ID */
		public static final String PRO_SHOP_ID = "pro_shop_id";
		/** 商家名称 */
		public static final String PRO_SHOP_NAME = "pro_shop_name";
		/**
		 * 标志位
		 */
		public static final String FLAG = "flag";
		/**
		 * 商品返现系数
		 */
		public static final String PRO_REBATE = "pro_rebate";
		/**
		 * 红包限制
		 */
		public static final String HONG_BAO_LIMIT = "hong_bao_limit";
		/**
		 * 用户ID
		 */
		public static final String USER_ID = "user_id";
		/**
		 * 是否评测标志位
		 */
		public static final String EVAL_FLAG = "eval_flag";
	}
}
