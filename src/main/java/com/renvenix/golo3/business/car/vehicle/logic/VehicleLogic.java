/*
 * Keeps the signed-in user's car list and current car in memory, backed by a local database table
 * and a server, and turns server answers into events for the screens that listen. Reads go through
 * getcarCordList and getCurrentCarCord, which load the table lazily and fall back to a network
 * fetch when it is empty; queryCarArchive then rewrites the table from the server's list. Request
 * methods send to the server and post an event whose id is one of the constants here; on success,
 * the ones that change a car also patch the cached list and the database. The cached list, the
 * current car and the isQuery/isPullCarData flags are shared by all these paths, and setCurrentCar
 * copies the chosen car's key fields into shared preferences. getGoloType maps serial numbers to
 * box types, which drive the type and share-right filters.
 */
package com.renvenix.golo3.business.car.vehicle.logic;

import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.renvenix.golo3.business.BaseBusiness;
import com.renvenix.golo3.business.push.ProblemReportPushMsg;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.CarArchviesDao;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmResult;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.ShareData;
import com.renvenix.golo3.interfaces.car.connector.interfaces.SocketUDP;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import message.business.MessageParameters;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleLogic extends BaseBusiness implements DestoryAble{
	/**
	 * Bound lazily by isNullCarArchviesDao and null until a database session exists; the database
	 * methods return early while it is null.
	 */
	private CarArchviesDao carArchviesDao = null;
	/**
	 * Shared in-memory car list. queryAllCarArchiveSql replaces the whole object with the loaded
	 * rows, while queryCarArchive clears and refills the same object, so a list a caller obtained
	 * earlier may or may not reflect later loads.
	 */
	private List<CarCord> carCordList = new ArrayList<CarCord>();
	public static String QUERY_WHERE_ARG = "=? ";
	 /**
	  * Alarm catalogue results cached by tab index in requestAlarmItems; screens read them through
	  * getAlarmResults.
	  */
	 private HashMap<Integer, AlarmResult> alarmResult = new HashMap<Integer, AlarmResult>();
	 private HashMap<Integer,HashMap<Integer,Boolean>> alarmIsSelected = new HashMap<Integer,HashMap<Integer,Boolean>>();
	 private HashMap<Integer, String> alarmItemsMap = new HashMap<Integer, String>();
	 /**
	  * 是否已经获取过数据
	  */
	private boolean isPullCarData = false;
	/**
	 * True while a server fetch of the car list is in flight. queryCarArchive sets it, and its
	 * callback or reloadCars clears it. While it is true, queryAllCarArchiveSql also refuses to
	 * read the database.
	 */
	private boolean isQuery = false;
	/**
	 * The selected car. getCurrentCarCord fills it lazily when it is null; otherwise it changes
	 * only through setCurrentCar and initExperienceData.
	 */
	private CarCord currentCarCord;
	private List<CarCord> experienceCarCordList = new ArrayList<CarCord>();
   /**
    * Built once from the application context when this object is created; every server call here
    * uses it except requestAlarmItems.
    */
   private GoloInterface goloInterface=new GoloInterface(ApplicationConfig.context);
	/**
	 * Holds the current car's serial, id, logo and ownership, written by setCarSharePrefreence.
	 */
	private SharePreferenceUtils sp = new SharePreferenceUtils();

	/**
	 * Fired on the ProblemReportPushMsg singleton each time setCurrentCar receives a non-null car.
	 */
	public final static int BUSINESS_SUCC = 1;
	public final static int UPDATE_CURRENT_CAR = 39;
	public final static int UPDATE_CAR_BIND_SHOP_INFO = 40;
	public final static int UPDATE_OTHER_WIFI_IP = 39;
	public final static int RESTART_OTHER_WIFI_LISTER = 40;

	/**
	 * Box types returned by getGoloType from a serial number's prefix.
	 */
	public final static int GOLO_ANDROID_TYPE_1 = 1; // 云派安卓版golo1
	public final static int GOLO_TYPE_2 = 2; // 云神之光1代
	public final static int GOLO_TYPE_3_4 = 3; // 云派3代 云派4代
	public final static int GOLO_IOS_TYPE_1 = 4; // 云派golo ios版1
	public final static int GOLO_TYPE_1S = 5;  //golo1s
	public final static int GOLO_TYPE_X = 6;
	public final static int GOLO_TYPE_NO = -1; // 未知
	
	public final static int CAR_SHARED_WHEELPATH = 1;//车辆共享中的轨迹回放机型
	public final static int CAR_SHARED_RECORD = 2;//车辆共享中的记录仪机型
	
	/**
	 * queryCarBySharedType compares against the literal values 555, 556 and 557. 555 or 556 among
	 * the share items admits any shared car, 556 as the type accepts every box type, and 557 as
	 * the type keeps cars that have a serial.
	 */
	public final static int CAR_ALL = 555;//所有车辆
	public final static int CAR_MINE = 556;//自己所有车辆
	public final static int CAR_HAS_SN = 557;//有序列号的车辆
	
	/**
	 * Marks that the server has answered once, which stops the empty-database paths from fetching
	 * again.
	 */
	public void setIsPullCarData(boolean isPullCarData){
		this.isPullCarData = isPullCarData;
	}

	public VehicleLogic() {

	}

	/**
	 * Returns the cached list, first trying queryAllCarArchiveSql when the list is empty. That
	 * load may only start a network fetch, so the result can still be empty. The field is read
	 * after the load because the load may have replaced the list object.
	 */
	public List<CarCord> getcarCordList() {
		if (carCordList == null || carCordList.size() <= 0) {
			queryAllCarArchiveSql();
		}
		return this.carCordList;
	}

	/**
	 * 通知更新其他WiFi的ip地址，或重启WiFi监听
	 * 
	 * @param parms
	 */
	public void updateOntherWiFi(int updateType, String parms) {
		// Type UPDATE_OTHER_WIFI_IP with a non-empty address posts the address as the event result
		// with status 1. Type RESTART_OTHER_WIFI_LISTER destroys the SocketUDP singleton, then
		// configures whatever Singlton returns next with the system WifiManager and runs it on a
		// new thread. Any other type, or an empty address, does nothing.
		if (updateType == UPDATE_OTHER_WIFI_IP
				&& !StringUtils.isEmpty(parms)) {
			Event<String> event = new Event<String>("",
					UPDATE_OTHER_WIFI_IP);
			event.setStatusCode(1);
			event.setResult(parms);
			postEvent(event);
		} else if (updateType == RESTART_OTHER_WIFI_LISTER) {
			SocketUDP socketUDP = Singlton.getInstance(SocketUDP.class);
			socketUDP.destory();
			SocketUDP suc = Singlton.getInstance(SocketUDP.class);
			suc.setSocketUDP((WifiManager) ApplicationConfig.context
					.getSystemService(ApplicationConfig.context.WIFI_SERVICE));
			new Thread(suc).start();
		}

	}
	
	/**
	 * Fetches the car list from the server at most once at a time. isQuery is set before the
	 * request and cleared first thing in the callback, whatever the status.
	 */
	public void queryCarArchive() {
		if (isQuery)
			return;
		isQuery = true;
		GoloLog.e("ynb", "queryCarArchive start======" + System.currentTimeMillis());
		 goloInterface.getServer(InterfaceConfig.MINE_CAR_GET_CAR_INFO_LIST, new HashMap<String, String>(),new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

			@Override
			public void onResponse(int statusCode, String message, JSONArray result) {
				isQuery = false;
				// Only status 0 counts. The server has then answered, so isPullCarData stops
				// further fallback fetches, and the cache is emptied before refilling. An empty
				// answer leaves the cache empty while the database keeps its rows, because the
				// delete and insert below run only for a non-empty parsed list.
				if(statusCode==0){
					setIsPullCarData(true);
					carCordList.clear();
					if (result != null && result.length() > 0) {
						List<CarCord> tempList = FastJsonTools
								.parseArray(result.toString(), CarCord.class);
						if (tempList != null && !tempList.isEmpty()) {
							// With no current car, every car is cached and the index of the last
							// own default car (is_default "1", belong "0") is kept; for example,
							// defaults at positions 1 and 3 keep 3. If there is none, the first
							// car goes through updateCarArchiveCache.
							if(currentCarCord == null || StringUtils.isEmpty(currentCarCord.getMine_car_id())){
								int tempIndex = -1;
								for (int i = 0, size = tempList.size(); i < size; i++) {
									CarCord curCar = tempList.get(i);
									carCordList.add(curCar);
									if (TextUtils.equals("1", curCar.getIs_default()) 
											&& curCar.getBelong().equals("0") ) {
										tempIndex = i;
									}
								}
								if (tempIndex > -1) {
									updateAndSetCurrentCar(carCordList.get(tempIndex));
								} else {
									updateCarArchiveCache(carCordList.get(0));
								}
							} else {
								// With a current car, the car in the new list that carries its
								// mine_car_id is passed to updateAndSetCurrentCar.
								for (int i = 0, size = tempList.size(); i < size; i++) {
									CarCord curCar = tempList.get(i);
									carCordList.add(curCar);
									if(currentCarCord != null && TextUtils.equals(curCar.getMine_car_id(), currentCarCord.getMine_car_id())){
										updateAndSetCurrentCar(curCar);
									}
								}
							}
							// The delete runs synchronously on this thread before the insert is
							// queued on the pool, so the freshly inserted rows cannot be removed
							// by it.
							deleteAllCarArchiveSql();
							addCarArchiveSql(tempList);
						}
					}
				}
			}
		});
	}
	
	/**
	 * Parses the sharer_data JSON array into ShareData items with sharer_id, share_fence and
	 * share_item. Empty input returns null, not an empty list. On malformed JSON the stack trace
	 * is printed and the items parsed before the error are returned.
	 */
	public List<ShareData> convertCarShareData(String sharerData){
		List<ShareData> list = null;
		if(!StringUtils.isEmpty(sharerData)){
			list = new ArrayList<ShareData>();
			JSONArray arr;
			try {
				arr = new JSONArray(sharerData);
			
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					ShareData item = new ShareData();
					String sharerId = (String) JSONMsg.getMappedValue(obj, "sharer_id");
					String shareFence = (String) JSONMsg.getMappedValue(obj, "share_fence");
					String shareItem = (String) JSONMsg.getMappedValue(obj, "share_item");
					item.setSharer_id(sharerId);
					item.setShare_item(shareItem);
					item.setShare_fence(shareFence);
					list.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Loads the cars from the database into the cache, attaches parsed share data to each, and
	 * refreshes the serial lists in MessageParameters. It does nothing while a server fetch runs
	 * or when no user id is set. An empty table triggers queryCarArchive only until the server has
	 * answered once.
	 */
	public void queryAllCarArchiveSql() {
		if(isQuery)
			return;
		GoloLog.d("ynb", "=====queryAllCarArchiveSql=====");
		if (!StringUtils.isEmpty(ApplicationConfig.getUserId())) {
		if (isNullCarArchviesDao()) {
			GoloLog.e("golo", "user do not login.", null);
			return;
		}
		// Held on the class lock, so two loads through this method never read the table and swap
		// the list at the same time.
		synchronized (VehicleLogic.class) {
			List<CarCord> temp = carArchviesDao.loadAll();
	      	if (temp != null && !temp.isEmpty()) {
				for(CarCord item : temp){
					String sharerData = item.getSharer_data();
					if(!StringUtils.isEmpty(sharerData)){
						item.setShareDataList(convertCarShareData(sharerData));
					}
				}
				carCordList = temp;
				saveSNToMessage();
			}else if(!isPullCarData){
				queryCarArchive();
			}
		  }
		 }
	}
	
	/**
	 * Returns the current car, choosing one when none is set and a user id exists; without a user
	 * id the field is returned unchanged, possibly null. From an empty cache it reads the database
	 * and picks the first own default car, else the first row, and stores its fields in
	 * preferences. From a filled cache it picks the first own default car, else the first car,
	 * without touching preferences. An empty table starts a server fetch and returns null.
	 */
	public  CarCord getCurrentCarCord(){
		if (!StringUtils.isEmpty(ApplicationConfig.getUserId())) {
			if(currentCarCord == null){
				boolean hasDefCar = false;
				if(carCordList == null || carCordList.isEmpty() || carCordList.size() <= 0){
					if (isNullCarArchviesDao()) {
						GoloLog.e("golo", "user do not login.  addCarArchiveSql fail", null);
						return currentCarCord;
					}
					try {
						List<CarCord> temp = carArchviesDao.loadAll();
						if(temp!=null && temp.size()>0){
							for(CarCord car : temp){
								car.setShareDataList(convertCarShareData(car.getSharer_data()));
								if(TextUtils.equals("1", car.getIs_default()) && "0".equals(car.getBelong())){
									currentCarCord = car;
									hasDefCar = true;
									setCarSharePrefreence(currentCarCord);
									break;
								}
							}
							if(!hasDefCar){
								currentCarCord = temp.get(0);
								setCarSharePrefreence(currentCarCord);
							}
						}else if(!isPullCarData){
							queryCarArchive();
						}
					} catch (SQLiteCantOpenDatabaseException e) {
						e.printStackTrace();
					}
				}else{
					
					int size = carCordList.size();
						// Starting from the first car means a list without an own default car
						// still yields one; the loop then switches to the first own default car.
						currentCarCord = carCordList.get(0);
						currentCarCord.setShareDataList(convertCarShareData(currentCarCord.getSharer_data()));
						for (int j = 0; j < size; j++) {
							CarCord tempCarCord = carCordList.get(j);
							if(TextUtils.equals("1", tempCarCord.getIs_default())&& "0".equals(tempCarCord.getBelong())){
								tempCarCord.setShareDataList(convertCarShareData(tempCarCord.getSharer_data()));
								currentCarCord = tempCarCord;
								break;
							}
						}
				}
				
			}
		}
		return currentCarCord;
	}
	
	private void updateAndSetCurrentCar(final CarCord car){
		if(car!=null&&!StringUtils.isEmpty(car.getSerial_no())){
			car.getBelong().equals("0");
		}
	}

	/**
	 * Sets the current car. For a non-null car it writes the car's fields to preferences, persists
	 * it if the first flag is set, notifies ProblemReportPushMsg, posts UPDATE_CAR_BIND_SHOP_INFO
	 * if the second flag is set, and then posts UPDATE_CURRENT_CAR. A null car only clears the
	 * field; preferences and events are left alone.
	 */
	public void setCurrentCar(CarCord car, boolean... isUpdate){
		currentCarCord = car;
		if(currentCarCord!=null){

			setCarSharePrefreence(currentCarCord);
			// With the first flag, and a car that has a mine_car_id, updateCarCarArchiveSql
			// reaches updateCarArchiveCache, which calls setCurrentCar again for this same car
			// without flags. That inner call writes preferences and posts UPDATE_CURRENT_CAR as
			// well, and stops there.
			if(isUpdate!=null&&isUpdate.length>0&&isUpdate[0]){
				updateCarCarArchiveSql(currentCarCord);
			}
			Singlton.getInstance(ProblemReportPushMsg.class).fireEvent(BUSINESS_SUCC);
			if(isUpdate!=null&&isUpdate.length>1&&isUpdate[1]){
				Event<String> event = new Event<String>("", UPDATE_CAR_BIND_SHOP_INFO);
				postEvent(event);
			}
			Event<String> event = new Event<String>("", UPDATE_CURRENT_CAR);
			postEvent(event);
		}
	}

	/**
	 * A null car resets serial, id and logo to empty strings and ownership to "0".
	 */
	public void setCarSharePrefreence(CarCord car){
		if(car==null){
			sp.setSerialNo("");
			sp.setMineCarId("");
			sp.setCarLogoUrl("");
			sp.setIsBelong("0");
		}else{
			sp.setSerialNo(car.getSerial_no());
			sp.setMineCarId(car.getMine_car_id());
			sp.setCarLogoUrl(car.getLogo_url());
			sp.setIsBelong(car.getBelong());
		}
	}
	
	
	/**
	 * Binds the DAO from the DaoMaster session on first use and returns true while that is not
	 * possible; once bound, the DAO is kept for the life of this object.
	 */
	private boolean isNullCarArchviesDao() {
		if (carArchviesDao == null) {
			DaoMaster master = DaoMaster.getInstance();
			if(master!=null&&master.getSession()!=null){
				carArchviesDao = master.getSession().getCarArchviesDao();
			}
		}
		return carArchviesDao == null;
	}
	

	/**
	 * Inserts the cars in one transaction on this class's pool thread. The caller returns before
	 * the insert runs, and any failure is only printed. A null or empty list inserts nothing.
	 */
	public void addCarArchiveSql(final List<CarCord> list) {
		if (isNullCarArchviesDao()) {
			GoloLog.e("golo", "user do not login. addCarArchiveSql fail", null);
			return;
		}
		ThreadPoolManager.getInstance(VehicleLogic.class.getName()).startTaskThread(new Runnable() {
			public void run() {
			try {
			if (list != null && !list.isEmpty()) {
					carArchviesDao.insertInTx(list);
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		});
	}

	/**
	 * Runs on the caller's thread, unlike the insert and the update, which are queued on the pool.
	 */
	public void deleteAllCarArchiveSql() {
		if (isNullCarArchviesDao()) {
			GoloLog.e("golo", "user do not login. deleteAllCarArchiveSql fail", null);
			return;
		}
		carArchviesDao.deleteAll();
	}

	/**
	 * Replaces the car in the cache and refreshes the MessageParameters serial lists. Then, on the
	 * pool thread, it writes the car over each stored row with the same mine_car_id, first copying
	 * that row's id into the car. A car with no stored row is not inserted, and the id is set on
	 * the passed object from the background thread.
	 */
	public void updateCarCarArchiveSql(final CarCord carCordvalue) {
		if (isNullCarArchviesDao()) {
			GoloLog.e("golo", "user do not login. updateCarCarArchiveSql fail", null);
			return;
		}
		updateCarArchiveCache(carCordvalue);
		saveSNToMessage();
		ThreadPoolManager.getInstance(VehicleLogic.class.getName()).startTaskThread(new Runnable() {
			public void run() {
				QueryBuilder<CarCord> qb = carArchviesDao.queryBuilder();
				qb.where(CarArchviesDao.Properties.mine_car_id
						.eq(carCordvalue.getMine_car_id()));
				List<CarCord> list = qb.list();
				for (CarCord temp : list) {
					long id = temp.getId();
					carCordvalue.setId(id);
					carArchviesDao.update(carCordvalue);
				}
			}
		});
	}

	/**
	 * Puts the given car in place of the cached one with the same mine_car_id at the same index,
	 * so a car found at index 2 stays at 2; a car not in the cache is not added. If it matches the
	 * current car, setCurrentCar makes the new object current. A null car, or one without
	 * mine_car_id, is ignored.
	 */
	private void updateCarArchiveCache(CarCord carCordvalue){
		if(carCordvalue==null||StringUtils.isEmpty(carCordvalue.getMine_car_id())){
			return ;
		}
		
		if(carCordList!=null&&carCordList.size()>0){
			int tempIndex = -1;
			for(int i=0;i<carCordList.size();i++){
				CarCord temp = carCordList.get(i);
				if(temp.getMine_car_id().equals(carCordvalue.getMine_car_id())){
					tempIndex = i;
					break;
				}
			}
			if(tempIndex > -1){
				carCordList.remove(tempIndex);
				carCordList.add(tempIndex, carCordvalue);
			}
		}
		
		if(currentCarCord!=null&&currentCarCord.getMine_car_id().equals(carCordvalue.getMine_car_id())){
			setCurrentCar(carCordvalue);
		}
		
	}
	
    /**
     * Filters the cache by box type and share rights. A car whose belong is not "1" always
     * qualifies. A shared car qualifies when some requested item is 555 or 556, or appears in the
     * share_item of the ShareData whose sharer_id is the signed-in user. With no share items, no
     * car qualifies. Type 557 then keeps qualifying cars that have a serial, 556 keeps all of
     * them, and any other type keeps those whose getGoloType equals it.
     */
    public List<CarCord> queryCarBySharedType(int sharedType, int ... sharedItems) {

		List<CarCord> list = new ArrayList<CarCord>();
		
		for (int i = 0; i < carCordList.size(); i++) {
			
			String sn = carCordList.get(i).getSerial_no();
			List<ShareData> listShared = carCordList.get(i).getShareDataList();
			boolean isSharedItem = false;
			// Example: with items (1, 2) and a shared car whose entry for me lists "2,5", item 1
			// gives false, then item 2 gives true and ends the loop.
			for (int j = 0; j < sharedItems.length; j++) {
				
				if (TextUtils.equals("1", carCordList.get(i).getBelong())) {
					if(555==sharedItems[j] || 556==sharedItems[j]){
						isSharedItem = true;
						break;
					}
					
					if (listShared != null && listShared.size() > 0 ) {
						for (ShareData shareData : listShared){
							if(TextUtils.equals(shareData.getSharer_id(), ApplicationConfig.getUserId())){
								if(!StringUtils.isEmpty(shareData.getShare_item())){
									isSharedItem = isSharedCar(shareData.getShare_item(), sharedItems[j]);
								}
								break;
							}
						}
					}
					
				}else{
					isSharedItem = true;
					break;
				}
				
				if(isSharedItem){
					break;
				}
				
			}
			
			
			if(557==sharedType){//查找有序列号的所有车辆（包括我的和他人分享的）
				if (!StringUtils.isEmpty(sn) && isSharedItem) {
					list.add(carCordList.get(i));
				}
			}else{//查找我的或者指定机型的车辆（包括我的和他人分享的）
				int model = getGoloType(sn);
				if((model == sharedType || 556==sharedType) && isSharedItem) {
					list.add(carCordList.get(i));
				}
			}
			
		}
		
		return list;
	
    }
    
    
	/**
	 * shareItems中是否包含item
	 * @param item
	 * @return
	 */
	private boolean isSharedCar(String shareItems, int item){
		// Splits on commas and compares each part as text. "1,2" with item 2 gives true, while "1,
		// 2" gives false because of the space.
		boolean isSharedCar = false;
		if(shareItems != null){
			String[] items = shareItems.split(",");
			for(int i = 0;i < items.length; i++){
				try {
					if(TextUtils.equals(items[i], item+"")){
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return isSharedCar;
	}
    
    //我的智能终端过滤 
    public List<CarCord> getMyCar(int ... isFiliters){
    	
    	// Keeps own cars (belong "0") whose box type is among the filters, each car at most once;
    	// no filters give an empty list. It reads the cache field directly, so an unloaded cache
    	// gives an empty result.
    	List<CarCord> list = new ArrayList<CarCord>();
    	for (CarCord car : carCordList) {
			if(TextUtils.equals("0", car.getBelong())){//我的
				int goloType = getGoloType(car.getSerial_no());
				for (int i = 0; i < isFiliters.length; i++) {
					int type = isFiliters[i];
					if(goloType == type){
						list.add(car);
						break;
					}
				}
			}
		}
    	return list;
    }
    
    
    public boolean isMyCar(CarCord carCord){
    	// Ownership means belong equals "0". Null, or any other value including "1" for shared
    	// cars, is not mine.
    	boolean isMyCar = false;
    	if(carCord != null)
    		isMyCar = TextUtils.equals(carCord.getBelong(), "0")?true:false;
    	return isMyCar;
    }
    
    
    /**
     * 判断该车机型是否是当前类型
     * @param carCord
     * @param type
     * @return
     */
    public boolean isCarSharedType(CarCord carCord, int ... type) {
    	// Only cars shared with me (belong "1") can return true. For each type in turn it finds my
    	// ShareData entry and tests its share_item list, stopping at the first hit. Own cars and
    	// cars without my entry give false.
    	boolean isSharedCar = false;
    	if(carCord != null){
	    	List<ShareData> listShared = carCord.getShareDataList();
			if (TextUtils.equals("1", carCord.getBelong())) {
				for (int i = 0; i < type.length; i++) {
					
					if(listShared != null && listShared.size() > 0){
						for (ShareData shared : listShared) {
							if(TextUtils.equals(shared.getSharer_id(), ApplicationConfig.getUserId())){
								String shareList = shared.getShare_item();
								if(!StringUtils.isEmpty(shareList)){
									isSharedCar = isSharedCar(shared.getShare_item(), type[i]);
								}
								break;
							}
						}
					}
					
					if(isSharedCar)
						break;
					
				}
			}
    	}
		return isSharedCar;
    }
    

    private void saveSNToMessage(){
    	// Rebuilds two comma-terminated serial lists in MessageParameters: one with every car that
    	// has a serial, one with own cars only. For example, own "111" and shared "222" give
    	// "111,222," and "111,"; an empty cache gives two empty strings.
    	StringBuffer snStrBuffer = new StringBuffer();
    	StringBuffer snMine = new StringBuffer();
    	for (CarCord temp : carCordList) {
    		String sn = temp.getSerial_no(); 
    		if(!StringUtils.isEmpty(sn)){
	    		snStrBuffer.append(sn);
	    		snStrBuffer.append(",");
	    		if(TextUtils.equals("0", temp.getBelong())){//我的
	    			snMine.append(sn);
		    		snMine.append(",");
	    		}
    		}
    	}
    	MessageParameters.carSnList = snStrBuffer.toString();
    	MessageParameters.carSnOwnList = snMine.toString();
    }
	
	public static int getGoloType(String sn) {
		
			// Maps a serial to a box type by prefix, checked in order: 96689, 96749, 97129, then
			// 96629 outside 966290000501 to 966290000560. Anything else, including a 96629 serial
			// inside that range, is GOLO_TYPE_3_4. An empty serial gives GOLO_TYPE_NO; a
			// non-numeric or too long one makes Long.parseLong throw NumberFormatException before
			// any prefix is checked. For example, 966290000530 gives GOLO_TYPE_3_4 and
			// 966290000600 gives GOLO_TYPE_2.
			long snNum=0;
			if(!StringUtils.isEmpty(sn)){
				snNum=Long.parseLong(sn);
			}else{
				return GOLO_TYPE_NO;
			}
		
		if (sn.startsWith("96689")) {
			return GOLO_IOS_TYPE_1;//IOS Golo1
		} 
		if (sn.startsWith("96749")){
			return GOLO_ANDROID_TYPE_1; //安卓Golo1
		}
		if (sn.startsWith("97129")){
			return GOLO_TYPE_1S; //Golo1s
		}
		if (sn.startsWith("96629")
		&&(snNum<966290000501L||snNum>966290000560L)) {
			return GOLO_TYPE_2; // 云神之光
		} 
		
		return GOLO_TYPE_3_4; // 云派 3代 4代
	}
	
	public boolean isCurrentCarGolo1OrGolo1s(){
		boolean result;
		// Goes through getCurrentCarCord, so it may trigger a database load or a fetch; no current
		// car gives false.
		CarCord car = getCurrentCarCord();
		if(car!=null){
			result = isGolo1OrGolo1s(car.getSerial_no());
		}else{
			result = false;
		}
		return result;
	}
	
	public boolean isGolo1OrGolo1s(String sn){
		// True for exactly three types: GOLO_IOS_TYPE_1, GOLO_ANDROID_TYPE_1 and GOLO_TYPE_1S.
		int goloType = getGoloType(sn);
		if(goloType == GOLO_IOS_TYPE_1
		  ||goloType == GOLO_ANDROID_TYPE_1
		  ||goloType == GOLO_TYPE_1S){
			return true;

		}
		return false;
	}
	
	

	/* ===== event ids posted by this logic (read by the car screens) ===== */
	/** A car's data changed on the server (updateCar, saveCar). */
	public final static int UPDATE_CAR = 4;
	/**
	 * SAVE_CAR shares the value 4 with UPDATE_CAR, so a listener tells them apart only by which
	 * request it made.
	 */
	public final static int SAVE_CAR = 4;
	public final static int QUERY_BRAND = 6;
	/** A car was created (addCar). */
	public final static int ADD_CAR = 7;
	/** A picture was uploaded (its url), also the car picture. */
	public final static int UPLOAD_IMAGE = 8;
	public final static int UPLOAD_CAR_IMAGE = 8;
	public final static int SET_DEFAULT_CAR = 17;
	public final static int DELETE_CAR = 9;
	public final static int SUBMIT_CAR = 19;
	public final static int ALARM_ITEMS = 23;
	public final static int ALARM_SET = 24;
	/**
	 * Shares 24 with ALARM_SET; setAlarmItems and saveAlarmSettings both post to the same server
	 * endpoint.
	 */
	public final static int ALARM_REPORT_SET = 24;
	public final static int REMIND_FRIEND = 25;
	public final static int SHARE_CAR = 34;
	public final static int CANCEL_SHARE_CAR = 35;

	/** Whether the box link (Wi-Fi listener) is active. */
	private boolean linked = false;
	private boolean enabled = true;

	/* ===== listener registration, in the names the screens use ===== */
	public void addListener(com.renvenix.golo3.message.EventListener listener, int... eventTypes) {
		// Registers only when both the listener and the type array are non-null; an empty type
		// array is still passed on.
		if (listener != null && eventTypes != null)
			addEventListener(listener, eventTypes);
	}

	/**
	 * registerListener, register and addListener all perform the same registration.
	 */
	public void registerListener(com.renvenix.golo3.message.EventListener listener, int... eventTypes) {
		addListener(listener, eventTypes);
	}

	public void removeListener(com.renvenix.golo3.message.EventListener listener) {
		if (listener != null)
			deleteEventListener(listener);
	}

	public void removeListener(int... eventTypes) {
		// Passes the types to deleteEventListener only when at least one is given.
		if (eventTypes != null && eventTypes.length > 0)
			deleteEventListener(eventTypes);
	}

	public void unregisterListener(com.renvenix.golo3.message.EventListener listener) {
		removeListener(listener);
	}

	public void removeEventListener(com.renvenix.golo3.message.EventListener listener) {
		removeListener(listener);
	}

	/**
	 * Posts an event of the given type with its status (1 success, 0 failure) and result.
	 */
	private <T> void post(int type, int status, T result) {
		// The event name is always empty, so listeners identify an event by its type.
		Event<T> event = new Event<T>("", type);
		event.setStatusCode(status);
		event.setResult(result);
		postEvent(event);
	}

	/* ===== car list ===== */
	public List<CarCord> getCarList() {
		return getcarCordList();
	}

	public List<CarCord> getAllCars() {
		return getcarCordList();
	}

	public List<CarCord> getCars() {
		return getcarCordList();
	}

	public List<CarCord> getCarCords() {
		return getcarCordList();
	}

	public boolean hasCars() {
		// May trigger the lazy database load through getcarCordList.
		List<CarCord> list = getcarCordList();
		return list != null && !list.isEmpty();
	}

	public boolean hasVehicle() {
		return hasCars();
	}

	/**
	 * Cars (mine and shared with me) whose box type is one of the given types.
	 */
	public List<CarCord> getCarsByType(int[] types) {
		// Matches box types only and ignores share rights; cars without a serial are skipped. For
		// example, types {3} keep every car whose serial maps to GOLO_TYPE_3_4. The varargs
		// aliases below resolve here because an int array cannot bind to the overload that starts
		// with an int.
		List<CarCord> list = new ArrayList<CarCord>();
		List<CarCord> all = getcarCordList();
		if (all == null || types == null)
			return list;
		for (CarCord car : all) {
			String sn = car.getSerial_no();
			if (StringUtils.isEmpty(sn))
				continue;
			int type = getGoloType(sn);
			for (int t : types) {
				if (t == type) {
					list.add(car);
					break;
				}
			}
		}
		return list;
	}

	/**
	 * Cars of one box type that are mine or shared with me with one of the given share items
	 * (for example getCarsByType(3, 1, 2)); with no items, every car of that type.
	 */
	public List<CarCord> getCarsByType(int type, int... subTypes) {
		// With no share items this is a plain type filter through the array overload. Otherwise it
		// calls queryCarBySharedType, which applies the 555/556/557 rules and reads the cache
		// field without loading it.
		if (subTypes == null || subTypes.length == 0)
			return getCarsByType(new int[] { type });
		if (carCordList == null)
			return new ArrayList<CarCord>();
		return queryCarBySharedType(type, subTypes);
	}

	public List<CarCord> getCarsByTypes(int... types) {
		return getCarsByType(types);
	}

	public List<CarCord> getCarCords(int... types) {
		return getCarsByType(types);
	}

	public List<CarCord> getCarList(int... types) {
		return getCarsByType(types);
	}

	public List<CarCord> getCars(int... types) {
		return getCarsByType(types);
	}

	public List<CarCord> getSerialCars(int... types) {
		return getCarsByType(types);
	}

	public CarCord getCurrentCar() {
		return getCurrentCarCord();
	}

	public CarCord getCarCord() {
		return getCurrentCarCord();
	}

	public CarCord getDefaultCar() {
		// Returns the first own default car in the cache, which may be freshly loaded. Otherwise
		// it returns whatever getCurrentCarCord gives, which may be a shared or non-default car.
		List<CarCord> list = getcarCordList();
		if (list != null) {
			for (CarCord car : list) {
				if (TextUtils.equals("1", car.getIs_default()) && "0".equals(car.getBelong()))
					return car;
			}
		}
		return getCurrentCarCord();
	}

	/**
	 * The car with this serial number, also matched against its old serial number.
	 */
	public CarCord getCarBySerialNo(String serialNo) {
		// An empty serial gives null. The first car whose current or old serial equals it wins.
		if (StringUtils.isEmpty(serialNo))
			return null;
		List<CarCord> list = getcarCordList();
		if (list != null) {
			for (CarCord car : list) {
				if (serialNo.equals(car.getSerial_no()) || serialNo.equals(car.getOld_serial_no()))
					return car;
			}
		}
		return null;
	}

	public CarCord getCarCord(String serialNo) {
		return getCarBySerialNo(serialNo);
	}

	public void setCurrentCarCord(CarCord car) {
		setCurrentCar(car);
	}

	/** Replaces the cached and stored copy of the car. */
	public void updateCarCord(CarCord car) {
		// Local only: nothing is sent to the server, and null is ignored.
		if (car != null)
			updateCarCarArchiveSql(car);
	}

	public void saveCarCord(CarCord car) {
		updateCarCord(car);
	}

	public void reloadCars() {
		// Clears isQuery first so a fetch can start even while an earlier one is still marked in
		// flight; whichever answer arrives first clears the flag.
		isQuery = false;
		queryCarArchive();
	}

	public void initExperienceData() {
		// Forgets the current car and both fetch flags, so the next read picks a car again and may
		// fetch; the cached car list itself is kept.
		experienceCarCordList.clear();
		currentCarCord = null;
		isPullCarData = false;
		isQuery = false;
	}

	/* ===== car kinds and rights ===== */
	public static int getCarType(String sn) {
		return getGoloType(sn);
	}

	public static int getConnectorType(String sn) {
		return getGoloType(sn);
	}

	/** Link state of a box: its type, 3 for the boxes that report their track online. */
	public static int getLinkState(String sn) {
		return getGoloType(sn);
	}

	/** A box that is no golo3/4 box has only the Wi-Fi settings, no data-flow page. */
	public static boolean isWifiSettingOnly(String sn) {
		// Unknown serials (GOLO_TYPE_NO) also count as Wi-Fi-only.
		return getGoloType(sn) != GOLO_TYPE_3_4;
	}

	/** The car lacks its model information (no series and no VIN). */
	public static boolean isConfigIncomplete(CarCord car) {
		// Null counts as complete; a car is incomplete only when both the series id and the VIN
		// are empty.
		if (car == null)
			return false;
		return StringUtils.isEmpty(car.getCar_series_id()) && StringUtils.isEmpty(car.getCar_brand_vin());
	}

	/** The car lacks its model or plate. */
	public static boolean isIncomplete(CarCord car) {
		if (car == null)
			return false;
		return isConfigIncomplete(car) || StringUtils.isEmpty(car.getMine_car_plate_num());
	}

	/** The car with this box serial number is mine (not shared with me); false when unknown. */
	public boolean isMyCar(String serialNo) {
		// Unlike getCarBySerialNo, only the current serial is compared; the cache is loaded first
		// if it is empty.
		List<CarCord> list = getcarCordList();
		if (list == null || StringUtils.isEmpty(serialNo))
			return false;
		for (CarCord car : list) {
			if (serialNo.equals(car.getSerial_no()))
				return isMyCar(car);
		}
		return false;
	}

	public boolean isOwnCar(CarCord car) {
		return isMyCar(car);
	}

	public boolean isCarOwner(CarCord car) {
		return isMyCar(car);
	}

	/** A shared car whose share entries for me include one of the items. */
	public boolean hasAuthority(CarCord car, int... items) {
		// Own cars give false here; hasPermission adds ownership on top.
		return isCarSharedType(car, items);
	}

	public boolean hasPermission(CarCord car, int... items) {
		return isMyCar(car) || isCarSharedType(car, items);
	}

	/** The current car is a car shared with me. */
	public boolean isSharedCar() {
		CarCord car = getCurrentCarCord();
		return car != null && TextUtils.equals("1", car.getBelong());
	}

	public boolean isCarSelected() {
		return getCurrentCarCord() != null;
	}

	/** The current car cannot take part (no car, or no serial number). */
	public boolean isNotSupported() {
		CarCord car = getCurrentCarCord();
		return car == null || StringUtils.isEmpty(car.getSerial_no());
	}

	/** The current car is shared with me, so its settings are restricted. */
	public boolean isRestricted() {
		return isSharedCar();
	}

	/** Box upgrades are offered for my own current car only. */
	public boolean isUpgradeEnabled() {
		// A null current car gives false.
		return isMyCar(getCurrentCarCord());
	}

	/** The Wi-Fi setting is hidden when I own no golo3/4 box. */
	public boolean isWifiSettingHidden() {
		// getMyCar reads the cache without loading it, so an unloaded cache also hides the
		// setting.
		return getMyCar(GOLO_TYPE_3_4).isEmpty();
	}

	public boolean isDeletedSerialNo(String serialNo) {
		// A serial number that none of the cached cars carries any more was removed.
		return !StringUtils.isEmpty(serialNo) && getCarBySerialNo(serialNo) == null;
	}

	public void setLinked(boolean linked) {
		this.linked = linked;
	}

	/** Turns the box listener on or off; off also stops the UDP listener. */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Only disabling acts on the SocketUDP singleton; enabling does not restart it, which
		// updateOntherWiFi with RESTART_OTHER_WIFI_LISTER does.
		if (!enabled) {
			linked = false;
			Singlton.getInstance(SocketUDP.class).destory();
		}
	}

	public List<ShareData> parseShareData(String sharerData) {
		return convertCarShareData(sharerData);
	}

	/* ===== alarm settings ===== */
	public HashMap<Integer, AlarmResult> getAlarmResults() {
		// These getters return the live fields, so a screen that edits a returned map changes this
		// object's state.
		return alarmResult;
	}

	public HashMap<Integer, HashMap<Integer, Boolean>> getCheckedItems() {
		return alarmIsSelected;
	}

	public HashMap<Integer, String> getDescriptions() {
		return alarmItemsMap;
	}

	/**
	 * Loads the alarm items of one tab (typeId is the 1-based tab number) and posts ALARM_ITEMS
	 * with the tab index as result once the AlarmResult is cached.
	 */
	public void requestAlarmItems(String mineCarId, String serialNo, String userId, String typeId, final int pageIndex) {
		// the server answers its catalogue of alarm types with their items: read as the archives interface reads it
		new com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface(ApplicationConfig.context).queryReminderInfo(
				mineCarId, serialNo, com.renvenix.golo3.utils.LanguageUtils.getlanguage(), typeId, new BaseInterface.HttpResponseEntityCallBack<AlarmResult>() {
			@Override
			public void onResponse(int statusCode, String message, AlarmResult result) {
				// On success the result is cached under pageIndex before posting, so a listener
				// can read getAlarmResults().get(index) when the event arrives. A failure posts
				// status 0 with the server message and leaves the cache as it was.
				if (statusCode == 0 && result != null) {
					alarmResult.put(pageIndex, result);
					post(ALARM_ITEMS, 1, Integer.valueOf(pageIndex));
				} else {
					post(ALARM_ITEMS, 0, message);
				}
			}
		});
	}

	/** Saves the checked alarm ids of one type; posts ALARM_SET. */
	public void setAlarmItems(String mineCarId, String serialNo, String itemIds, String type) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mine_car_id", mineCarId);
		params.put("serial_no", serialNo);
		params.put("item_ids", itemIds);
		params.put("typeId", type);
		goloInterface.postServer(InterfaceConfig.WARNING_SETWARNING, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject result) {
				// Server code 0 is posted as status 1 and anything else as 0, with the server
				// message as the result.
				post(ALARM_SET, statusCode == 0 ? 1 : 0, message);
			}
		});
	}

	/** Saves the trip report settings of a box; posts ALARM_REPORT_SET. */
	public void saveAlarmSettings(String mineCarId, String serialNo, String report, String reportExtra) {
		HashMap<String, String> params = new HashMap<String, String>();
		// mine_car_id is sent only when non-empty and report_extra only when non-null; serial_no
		// and report are always put, even when null.
		if (!StringUtils.isEmpty(mineCarId))
			params.put("mine_car_id", mineCarId);
		params.put("serial_no", serialNo);
		params.put("report", report);
		if (reportExtra != null)
			params.put("report_extra", reportExtra);
		goloInterface.postServer(InterfaceConfig.WARNING_SETWARNING, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject result) {
				post(ALARM_REPORT_SET, statusCode == 0 ? 1 : 0, message);
			}
		});
	}

	/* ===== saving cars ===== */
	private HashMap<String, String> carParams(CarCord car) {
		// Builds request parameters from each listed String field that is not null, so a partial
		// car sends only the fields it has set; empty strings are still sent. For example, a car
		// with only mine_car_id and mine_car_image_url set gives a two-entry map.
		HashMap<String, String> params = new HashMap<String, String>();
		putIf(params, "mine_car_id", car.getMine_car_id());
		putIf(params, "mine_car_name", car.getMine_car_name());
		putIf(params, "mine_car_plate_num", car.getMine_car_plate_num());
		putIf(params, "car_brand_id", car.getCar_brand_id());
		putIf(params, "car_series_id", car.getCar_series_id());
		putIf(params, "car_series_name", car.getCar_series_name());
		putIf(params, "car_sub_type_id", car.getCar_sub_type_id());
		putIf(params, "car_sub_type_name", car.getCar_sub_type_name());
		putIf(params, "car_type_id", car.getCar_type_id());
		putIf(params, "car_brand_vin", car.getCar_brand_vin());
		putIf(params, "car_producing_year", car.getCar_producing_year());
		putIf(params, "car_displacement", car.getCar_displacement());
		putIf(params, "car_gearbox_type", car.getCar_gearbox_type());
		putIf(params, "car_engine_num", car.getCar_engine_num());
		putIf(params, "serial_no", car.getSerial_no());
		putIf(params, "auto_code", car.getAuto_code());
		putIf(params, "mine_car_image_url", car.getMine_car_image_url());
		putIf(params, "insurance_id", car.getInsurance_id());
		putIf(params, "insurance_name", car.getInsurance_name());
		putIf(params, "insurance_phone", car.getInsurance_phone());
		putIf(params, "buy_time", car.getBuy_time());
		putIf(params, "buy_amount", car.getBuy_amount());
		putIf(params, "buy_unit", car.getBuy_unit());
		putIf(params, "buy_unit_phone", car.getBuy_unit_phone());
		putIf(params, "current_mileage", car.getCurrent_mileage());
		return params;
	}

	private static void putIf(HashMap<String, String> params, String key, String value) {
		if (value != null)
			params.put(key, value);
	}

	/** Creates a car on the server; the new id comes back in ADD_CAR and the list is reloaded. */
	public void addCar(final CarCord car) {
		goloInterface.postServer(InterfaceConfig.MINE_CAR_SAVE_MINE_CAR_INFO, carParams(car), new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject result) {
				// On success the id from the answer, when present, is written into the passed car.
				// That car is appended to the cache, inserted into the database on the pool
				// thread, and carried by the event.
				if (statusCode == 0) {
					if (result != null && result.has("mine_car_id"))
						car.setMine_car_id(result.optString("mine_car_id"));
					carCordList.add(car);
					addCarArchiveSql(java.util.Collections.singletonList(car));
					post(ADD_CAR, 1, car);
				} else {
					post(ADD_CAR, 0, message);
				}
			}
		});
	}

	/** Sends the changed fields of a car; on success the cache and database take them (UPDATE_CAR). */
	public void updateCar(final CarCord car) {
		sendCar(car, UPDATE_CAR);
	}

	public void saveCar(CarCord car) {
		sendCar(car, SAVE_CAR);
	}

	public void submitCarCord(CarCord car) {
		sendCar(car, SUBMIT_CAR);
	}

	private void sendCar(final CarCord car, final int eventType) {
		// Shared by updateCar, saveCar and submitCarCord, each of which posts its own event type.
		// A null car sends nothing and posts nothing.
		if (car == null)
			return;
		goloInterface.postServer(InterfaceConfig.MINE_CAR_UPDATE_MINE_CAR, carParams(car), new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject result) {
				if (statusCode == 0) {
					// The answer body is not read. The sent fields are merged onto the cached car,
					// which then replaces itself in cache and database and is posted with
					// Activity.RESULT_OK as its status.
					CarCord merged = mergeCar(car);
					updateCarCarArchiveSql(merged);
					// VehicleSuppleActivity reads a saved car as RESULT_OK and a failure from the event's desc
					post(eventType, android.app.Activity.RESULT_OK, merged);
				} else {
					Event<String> failed = new Event<String>("", eventType);
					// Failure codes pass through unchanged except 1 (and 0, which cannot reach
					// this branch), which becomes -9997; the message goes into both desc and
					// result.
					failed.setStatusCode(statusCode == 0 || statusCode == 1 ? -9997 : statusCode);
					failed.setDesc(message);
					failed.setResult(message);
					postEvent(failed);
				}
			}
		});
	}

	/** Copies the non-null fields of a partial car onto the cached car with the same id. */
	private CarCord mergeCar(CarCord part) {
		// Uses reflection to copy every public no-argument String getter value of the partial car
		// that is not null onto the matching String setter of the cached car with the same
		// mine_car_id; getters without such a setter are skipped. The cached object itself is
		// returned, so the list entry changes in place. For example, a part holding only the id
		// and an image url changes just the image url. With no cached match the part is returned
		// as is, and a reflection failure is printed, leaving the merge partly done.
		CarCord target = null;
		for (CarCord c : carCordList) {
			if (TextUtils.equals(c.getMine_car_id(), part.getMine_car_id())) {
				target = c;
				break;
			}
		}
		if (target == null)
			return part;
		try {
			for (java.lang.reflect.Method getter : CarCord.class.getMethods()) {
				String name = getter.getName();
				if (!name.startsWith("get") || getter.getParameterTypes().length != 0 || getter.getReturnType() != String.class)
					continue;
				Object value = getter.invoke(part);
				if (value == null)
					continue;
				try {
					CarCord.class.getMethod("set" + name.substring(3), String.class).invoke(target, value);
				} catch (NoSuchMethodException e) {
					// read-only field
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return target;
	}

	/** Deletes a car on the server, then from the cache and the database (DELETE_CAR); another car becomes current. */
	public void deleteCar(final String mineCarId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mine_car_id", mineCarId);
		goloInterface.postServer(com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface.DELETE_CAR, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject result) {
				if (statusCode != 0) {
					post(DELETE_CAR, 0, message);
					return;
				}
				// Removes every cached entry with the id, then deletes the matching rows
				// synchronously on the callback thread when the DAO is bound. If the current car
				// was deleted, the first remaining car becomes current, or null when none is left.
				for (java.util.Iterator<CarCord> it = carCordList.iterator(); it.hasNext();) {
					if (TextUtils.equals(it.next().getMine_car_id(), mineCarId))
						it.remove();
				}
				if (!isNullCarArchviesDao()) {
					QueryBuilder<CarCord> qb = carArchviesDao.queryBuilder();
					qb.where(CarArchviesDao.Properties.mine_car_id.eq(mineCarId));
					for (CarCord stored : qb.list())
						carArchviesDao.delete(stored);
				}
				if (currentCarCord != null && TextUtils.equals(currentCarCord.getMine_car_id(), mineCarId))
					setCurrentCar(carCordList.isEmpty() ? null : carCordList.get(0));
				post(DELETE_CAR, 1, mineCarId);
			}
		});
	}

	/** Makes a car the default one on the server and locally (SET_DEFAULT_CAR). */
	public void setDefaultCar(final String mineCarId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mine_car_id", mineCarId);
		goloInterface.getServer(InterfaceConfig.SET_DEFAULT_CEHICLE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject result) {
				if (statusCode == 0) {
					CarCord def = null;
					// Marks the chosen car "1" and every other cached car "0", own or shared, then
					// makes it current with the persist flag, so its row is written and
					// UPDATE_CURRENT_CAR is posted before SET_DEFAULT_CAR. The other cars change
					// in the cache only. An id that is not in the cache still posts success and
					// leaves the current car unchanged.
					for (CarCord c : carCordList) {
						c.setIs_default(TextUtils.equals(c.getMine_car_id(), mineCarId) ? "1" : "0");
						if ("1".equals(c.getIs_default()))
							def = c;
					}
					if (def != null)
						setCurrentCar(def, true);
					post(SET_DEFAULT_CAR, 1, mineCarId);
				} else {
					post(SET_DEFAULT_CAR, 0, message);
				}
			}
		});
	}

	/** Uploads a picture and posts its url with UPLOAD_IMAGE. */
	public void uploadImage(String path) {
		upload(path, UPLOAD_IMAGE, null);
	}

	/** Uploads the car picture, then stores it as the current car's image (UPLOAD_CAR_IMAGE). */
	public void uploadCarImage(String path) {
		// The current car is read when the upload starts, not when it finishes.
		upload(path, UPLOAD_CAR_IMAGE, getCurrentCarCord());
	}

	private void upload(String path, final int eventType, final CarCord car) {
		// An empty path posts a failure at once, with the path as the result.
		if (StringUtils.isEmpty(path)) {
			post(eventType, 0, path);
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		java.util.Map<String, java.io.File> files = new HashMap<String, java.io.File>();
		files.put("pic", new java.io.File(path));
		goloInterface.postFileServer(InterfaceConfig.FILE_UPLOAD, params, files, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject result) {
				if (statusCode == 0 && result != null) {
					// Takes url, or thumb when url is absent. For a car upload, a two-field
					// partial car goes through updateCar, whose UPDATE_CAR event arrives after
					// this upload event.
					String url = result.optString("url", result.optString("thumb"));
					if (car != null) {
						CarCord part = new CarCord();
						part.setMine_car_id(car.getMine_car_id());
						part.setMine_car_image_url(url);
						updateCar(part);
					}
					post(eventType, 1, url);
				} else {
					post(eventType, 0, message);
				}
			}
		});
	}

	/** Car brands of the diagnosis base (QUERY_BRAND with a JSONArray). */
	public void loadCarBrands(String lang, String version) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("lan", lang);
		params.put("version", version);
		goloInterface.getServer(InterfaceConfig.MINE_CAR_QUERY_X431_CAR_SERIES, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
			@Override
			public void onResponse(int statusCode, String message, JSONArray result) {
				// The array is posted even on failure, where it may be null.
				post(QUERY_BRAND, statusCode == 0 ? 1 : 0, result);
			}
		});
	}

	/** Reminds a friend of maintenance items of a car; the new remind id comes with REMIND_FRIEND. */
	public void remindFriend(Long mineCarId, String serialNo, Integer friendId, String items) {
		HashMap<String, String> params = new HashMap<String, String>();
		// String.valueOf turns a null id into the text "null".
		params.put("mine_car_id", String.valueOf(mineCarId));
		params.put("serial_no", serialNo);
		params.put("friend_id", String.valueOf(friendId));
		params.put("items", items);
		goloInterface.postServer("maintenance.remind_friend", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject result) {
				if (statusCode == 0) {
					post(REMIND_FRIEND, 1, result != null ? result.optString("id") : "");
				} else {
					post(REMIND_FRIEND, 0, message);
				}
			}
		});
	}

	/** Shares a car with a friend (items and fences as comma lists); posts SHARE_CAR. */
	/** Stops sharing a car with a friend; posts CANCEL_SHARE_CAR with the friend's id. */
	public void cancelShareCar(final String mineCarId, final String friendId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mine_car_id", mineCarId);
		params.put("sharer_id", friendId);
		goloInterface.postServer("mine_car.delete_share_car", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject result) {
				// Success carries the friend's id and failure the server message; the cached car's
				// share data is not changed here.
				post(CANCEL_SHARE_CAR, statusCode == 0 ? 1 : 0, statusCode == 0 ? friendId : message);
			}
		});
	}

	public void shareCar(final String mineCarId, String friendId, String serialNo, String items, String fences) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mine_car_id", mineCarId);
		params.put("sharer_id", friendId);
		params.put("serial_no", serialNo);
		params.put("share_item", items);
		params.put("share_fence", fences);
		goloInterface.postServer("mine_car.share_car", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject result) {
				// Success carries the car id; the cached car's share data is not changed here.
				post(SHARE_CAR, statusCode == 0 ? 1 : 0, statusCode == 0 ? mineCarId : message);
			}
		});
	}

    @Override
	public void destory() {
		
	}

	public final static int BIND_SHOP = 20;
	public final static int UNBIND_SHOP = 21;

	public void register(com.renvenix.golo3.message.EventListener listener, int... eventTypes) {
		addListener(listener, eventTypes);
	}

	public void unregister(com.renvenix.golo3.message.EventListener listener) {
		removeListener(listener);
	}

	public boolean hasCar() {
		return hasCars();
	}

	public CarCord getCarById(String mineCarId) {
		List<CarCord> list = getcarCordList();
		// A null id gives null; ids are compared exactly.
		if (list != null && mineCarId != null) {
			for (CarCord car : list) {
				if (mineCarId.equals(car.getMine_car_id()))
					return car;
			}
		}
		return null;
	}

	public List<CarCord> getCarListByStatus(int... types) {
		return getCarsByType(types);
	}

	/** Binds a box's car to a shop and its technicians (ids with commas); posts BIND_SHOP. */
	public void bind(final String serialNo, final String pubId, String technicianIds) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serial_no", serialNo);
		params.put("pub_id", pubId);
		if (technicianIds != null)
			params.put("tech_ids", technicianIds);
		goloInterface.postServer("mine_car.bind_shop", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject result) {
				// On success, the cached car found by current or old serial gets the shop id and
				// is written through updateCarCarArchiveSql. The event carries the shop id, or the
				// message on failure.
				if (statusCode == 0) {
					CarCord car = getCarBySerialNo(serialNo);
					if (car != null) {
						car.setPub_id(pubId);
						updateCarCarArchiveSql(car);
					}
				}
				post(BIND_SHOP, statusCode == 0 ? 1 : 0, statusCode == 0 ? pubId : message);
			}
		});
	}

	/** Unbinds a box's car from its shop; posts UNBIND_SHOP. */
	public void unbind(final String serialNo) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serial_no", serialNo);
		goloInterface.postServer("mine_car.unbind_shop", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject result) {
				// Clears pub_id on the cached car before writing it; the event carries the server
				// message either way.
				if (statusCode == 0) {
					CarCord car = getCarBySerialNo(serialNo);
					if (car != null) {
						car.setPub_id(null);
						updateCarCarArchiveSql(car);
					}
				}
				post(UNBIND_SHOP, statusCode == 0 ? 1 : 0, message);
			}
		});
	}
}
