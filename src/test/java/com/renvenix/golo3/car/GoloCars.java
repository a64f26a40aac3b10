package com.renvenix.golo3.car;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.ServiceLocator;
import com.velneria.VelneriaTestSupport;

import java.util.HashMap;
import java.util.Map;

/** The golo3 screens' current car: the user's default car the server holds, as the app's car logic loads it. */
public final class GoloCars {
	private GoloCars() {
	}

	/** stores the user's own default car with the plate and the fields (name, value, ...) and waits until it is current */
	public static CarCord current(VelneriaTestSupport support, final String plate, String... fields) {
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", plate);
		car.put("is_default", "1");
		car.put("belong", "0");
		for (int i = 0; i < fields.length; i += 2) {
			car.put(fields[i], fields[i + 1]);
		}
		support.server.records.add("car", car);
		final VehicleLogic cars = ServiceLocator.get(VehicleLogic.class);
		cars.setCurrentCar(null);
		cars.reloadCars();
		VelneriaTestSupport.waitFor("the car is current", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return cars.getCurrentCar() != null && plate.equals(cars.getCurrentCar().getMine_car_plate_num());
			}
		});
		return cars.getCurrentCar();
	}
}
