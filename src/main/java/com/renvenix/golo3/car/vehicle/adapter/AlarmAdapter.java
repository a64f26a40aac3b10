/*
 * Lists a vehicle's alarm items as check-box rows and lets the user set a threshold or time window
 * for some of them when turning them on. addData or setData supplies the rows, the isSelected map
 * (row position to checked) and alarmItemsMap (numeric item id to stored value). getView decodes
 * each stored value into a slider-scale value kept in fields such as wathertpt and speed. A
 * check-box tap flips isSelected and may open setDialog or setTimeDialog; these encode the new
 * value and send it with WarningSetParam. On response code 0 the value is written into
 * alarmItemsMap; on any other code the toggle is undone, so the dialogs start from whatever
 * getView last rendered.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmType;
import com.renvenix.golo3.interfaces.car.archives.model.CarNoticEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.view.PeriodOfTimeSelectDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapter whose getView, dialogs and network callbacks all share the same mutable fields, so every
 * method here runs on the UI thread and relies on notifyDataSetChanged to redraw.
 */
public class AlarmAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private List<CarNoticEntity> mListdata;
	/**
	 * Checked state keyed by row position, not by item id; the callbacks flip entries with
	 * put(pos, !get(pos)), so every row must have an entry before it is tapped.
	 */
	private HashMap<Integer, Boolean> isSelected;
	/**
	 * Server-side values keyed by the integer form of an item id (2, 4, 15, 50, 55); when non-null
	 * it takes precedence over each row's fvalue in getView.
	 */
	private HashMap<Integer, String> alarmItemsMap;
	private Context mcontext;
	private CarArchivesInterface carArchivesInterface;
	/**
	 * Committed slider-scale values (wathertpt, speed, voltage, light, vibration) are set by
	 * getView and by OK; the temp* twins hold the pending value edited while a dialog is open.
	 */
	private String wathertpt;
	private String speed;
	private String tempwathertpt;
	private String tempspeed;
	private String voltage;
	private String light;
	private String templight;
	private String tempvoltage;
	private CarCord carCord;
	private String vibration;
	private String lighttime;
	private String tempvibration;
	private Dialog mydialog;
	private LinearLayout lay_voltage;
	private LinearLayout lay_tpt;
	private LinearLayout lay_speed;
	private LinearLayout lay_vibration;
	private SeekBar seekTpt;
	private SeekBar seekVibration;
	private SeekBar seekTlow;
	private DecimalFormat df;
	private SeekBar seekTheight;
	private SeekBar seekSpeed;
	private PeriodOfTimeSelectDialog timedialog;
	/**
	 * Tab selector compared against 1, 2 and 4 in getView and the click handler; -1 until a
	 * four-argument addData or setData sets it.
	 */
	private int type = -1;
	/**
	 * When 1, item 2 on tab 1 opens no dialog and its title omits the value suffix in the
	 * alarmItemsMap branch.
	 */
	private int flag;

	public AlarmAdapter(Context mcontext) {
		this.mcontext = mcontext;
		mLayoutInflater = LayoutInflater.from(mcontext);
		carArchivesInterface = new CarArchivesInterface(this.mcontext);
		// The current car is captured once here; every WarningSetParam call later sends this car's
		// id and serial number even if the current car changes.
		carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
		// One optional decimal digit, used by getVibration, so 1.4848 becomes "1.5" and 3.0
		// becomes "3".
		df = new DecimalFormat("#.#");
	}

	/**
	 * Replaces all adapter input at once; the maps are kept by reference, so the caller sees the
	 * changes made by taps and responses.
	 */
	public void addData(List<CarNoticEntity> mListdata,
			HashMap<Integer, Boolean> isSelected, int type,
			HashMap<Integer, String> alarmItemsMap) {
		this.mListdata = mListdata;
		this.isSelected = isSelected;
		this.type = type;
		this.alarmItemsMap = alarmItemsMap;
		notifyDataSetChanged();
    }
    
	/**
	 * The alarm types of one tab: each type is shown as an item (its id and name), type as in addData.
	 */
	public void setData(List<AlarmType> types, HashMap<Integer, Boolean> isSelected, int type,
			HashMap<Integer, String> alarmItemsMap) {
		// Each AlarmType becomes a row whose numeric id is also used as its string itemId, which
		// is what getView and the click handler compare against "2", "4", "15", "50" and "55".
		List<CarNoticEntity> items = new ArrayList<CarNoticEntity>();
		for (AlarmType alarmType : types) {
			CarNoticEntity item = new CarNoticEntity();
			item.setId(alarmType.getId());
			item.setName(alarmType.getName());
			item.setItemId(String.valueOf(alarmType.getId()));
			item.setItemName(alarmType.getName());
			// Copies the stored value into fvalue only when present, so rows without a map entry
			// keep an empty fvalue and getView falls back to its defaults.
			if (alarmItemsMap != null && alarmItemsMap.get(alarmType.getId()) != null) {
				item.setFvalue(alarmItemsMap.get(alarmType.getId()));
			}
			items.add(item);
		}
		// Delegates so that type and alarmItemsMap are replaced together with the rows.
		addData(items, isSelected, type, alarmItemsMap);
	}

    /**
     * Redraws immediately because flag changes both the title text and whether item 2 opens a
     * dialog.
     */
    public void setFlag(int flag){
        this.flag = flag;
        notifyDataSetChanged();
    }

	/**
	 * Leaves type, alarmItemsMap and flag as they were; only the rows and the checked map change.
	 */
	public void addData(List<CarNoticEntity> mListdata,
			HashMap<Integer, Boolean> isSelected) {
		this.mListdata = mListdata;
		this.isSelected = isSelected;
		notifyDataSetChanged();
	}

	public HashMap<Integer, Boolean> getisSelected() {
		return isSelected;
	}

	/**
	 * Returns the same live map as getisSelected, not a copy.
	 */
	public HashMap<Integer, Boolean> getCheckedStates() {
		return isSelected;
	}

	/**
	 * Returns committed slider-scale values, not the encoded server form: for example "5" for a
	 * stored "105", and "" for any other id.
	 */
	public String getitemvalue(String i) {
		if ("2".equals(i)) {
			return wathertpt;// 水温
		} else if ("4".equals(i)) {
			return voltage;
		} else if ("50".equals(i)) {
			return speed;
		} else {
			return "";
		}
	}

	@Override
	public int getCount() {
		return mListdata != null ? mListdata.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the row holder, sets the title and check state, then re-decodes the special items;
	 * redrawing also resets the pending temp* value of each decoded item to its committed value.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.vehicle_alarm_item, null);
			holder.textTitle = (TextView) convertView
					.findViewById(R.id.alarm_text);
			holder.cbox = (CheckBox) convertView.findViewById(R.id.alarm_cbox);
			holder.divide_line = (TextView) convertView
					.findViewById(R.id.divide_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The last row hides its divider, so a one-row list shows none.
		if (position == mListdata.size() - 1) {
			holder.divide_line.setVisibility(View.GONE);
		} else {
			holder.divide_line.setVisibility(View.VISIBLE);
		}
		holder.textTitle.setText(mListdata.get(position).getItemName());
		// Positions with no entry display as unchecked.
		if (isSelected != null && isSelected.get(position) != null) {
			holder.cbox.setChecked(isSelected.get(position));
		} else {
			holder.cbox.setChecked(false);
		}
		// Captured because the listener runs later, after holder may refer to a recycled row.
		final ViewHolder clickHolder = holder;
		holder.cbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The CheckBox has already toggled itself when onClick runs, so isCbox is the new
				// state; isSelected is flipped separately and the box is then forced to match it.
				boolean isCbox = ((CheckBox) v).isChecked();
				String item_id = mListdata.get(position).getItemId();
				isSelected.put(position, !isSelected.get(position));
				clickHolder.cbox.setChecked(isSelected.get(position));
				// Because && binds tighter than ||, items 50 and 15 take this branch on any tab,
				// while items 2 and 4 need tab 1 or 2.
				if (type != -1
						&& (type == 1 || type == 2)
								&& ("2".equals(item_id) || "4"
										.equals(item_id)) || "50"
								.equals(item_id)|| "15".equals(item_id)) {
					if (isCbox) {
                        // Turning on item 2 on tab 1 while flag is 1 only records the check and
                        // opens no dialog.
                        if (!(type == 1 && "2".equals(item_id) && flag == 1)){
                            setDialog(item_id, position);
                        }
					} else {
						// Unchecking restores the bare name, dropping any value suffix.
						clickHolder.textTitle.setText(mListdata.get(position)
								.getItemName());
					}
				} else if (type != -1 && type == 4 && "55".equals(item_id)) {
					if (isCbox) {
						setTimeDialog(item_id, position);
					} else {
						clickHolder.textTitle.setText(mListdata.get(position)
								.getItemName());
					}
				}
			}

		});

		// Item 2: a stored value v of 100 or more maps to slider v - 100, e.g. "105" gives 5;
		// smaller, empty or absent values give 0.
		if (type != -1 && type == 1
				&& "2".equals(mListdata.get(position).getItemId())) {

			if (alarmItemsMap != null) {
				String tempvalue = alarmItemsMap.get(Integer
						.valueOf(mListdata.get(position).getItemId()));
				if (!StringUtils.isEmpty(tempvalue)) {
					if (Integer.parseInt(tempvalue) - 100 >= 0) {
						if (isSelected != null
								&& isSelected.get(position) != null) {
							if (isSelected.get(position)) {
								// With flag 1 the title stays bare even when checked; otherwise it
								// shows the stored value with ℃ appended.
								if (flag == 1) {
                                    holder.textTitle.setText(mListdata.get(position).getItemName());
								}else{
                                    holder.textTitle.setText(mListdata.get(position).getItemName()+"("+tempvalue+"℃)");
                                }
							}
						}

						wathertpt = String.valueOf(Integer.parseInt(tempvalue) - 100);
					} else {
						wathertpt = "0";
					}
				} else {
					wathertpt = "0";
				}
			} else {
				if (!StringUtils.isEmpty(mListdata.get(position).getFvalue())) {
					if (Integer.parseInt(mListdata.get(position).getFvalue()) - 100 >= 0) {
						wathertpt = String.valueOf(Integer.valueOf(mListdata
								.get(position).getFvalue()) - 100);
						if (isSelected != null
								&& isSelected.get(position) != null) {
							if (isSelected.get(position)) {
								holder.textTitle
										.setText(mListdata.get(position)
												.getItemName()
												+ "("
												+ mListdata.get(position)
														.getFvalue() + "℃)");
							}
						}
					} else {
						wathertpt = "0";
					}
				} else {
					wathertpt = "0";
				}

				if (alarmItemsMap != null) alarmItemsMap.put(Integer.valueOf(mListdata.get(position)
						.getItemId()), mListdata.get(position).getFvalue());
			}
			// Redraws discard any unconfirmed slider edit for this item by resetting the pending
			// copy.
			tempwathertpt = wathertpt;
		} else if (type != -1 && type == 1
				&& "4".equals(mListdata.get(position).getItemId())) {

			if (alarmItemsMap != null) {
				String tempvalue = alarmItemsMap.get(Integer
						.valueOf(mListdata.get(position).getItemId()));
				// Item 4: the stored form is "low|high" in volts, and each side maps to an integer
				// slider step, e.g. "11.5|15.8" gives 115 - 110 = 5 and 158 - 150 = 8, so voltage
				// is "5|8".
				if (!StringUtils.isEmpty(tempvalue)
						&& tempvalue.contains("|")) {
					String[] temp = tempvalue.split("\\|");
					if (temp != null && temp.length >= 1) {
						float temp1 = Float.valueOf(temp[0]) * 10;
						float temp2 = Float.valueOf(temp[1]) * 10;
						voltage = String.valueOf(((int) temp1 - 110)) + "|"
								+ String.valueOf(((int) temp2 - 150));
						if (isSelected != null
								&& isSelected.get(position) != null) {
							if (isSelected.get(position)) {
								holder.textTitle
										.setText(mListdata.get(position)
												.getItemName()
												+ mcontext.getString(R.string.voltage_low_str)
												+ temp[0]
												+ mcontext.getString(R.string.voltage_height_str)
												+ temp[1] + mcontext.getString(R.string.voltage_v));
							}
						}
					} else {
						// Defaults when the value is missing or has no '|', putting the low slider
						// at 15 and the high one at 0.
						voltage = "15|0";
					}
				} else {
					voltage = "15|0";
				}
			} else {
				if (!StringUtils.isEmpty(mListdata.get(position).getFvalue())
						&& mListdata.get(position).getFvalue().contains("|")) {
					String[] temp = mListdata.get(position).getFvalue()
							.split("\\|");
					if (temp != null && temp.length >= 1) {
						float temp1 = Float.valueOf(temp[0]) * 10;
						float temp2 = Float.valueOf(temp[1]) * 10;
						voltage = String.valueOf(((int) temp1 - 110)) + "|"
								+ String.valueOf(((int) temp2 - 150));

						if (isSelected != null
								&& isSelected.get(position) != null) {
							if (isSelected.get(position)) {
								holder.textTitle
										.setText(mListdata.get(position)
												.getItemName()
												+ mcontext.getString(R.string.voltage_low_str)
												+ temp[0]
												+ mcontext.getString(R.string.voltage_height_str)
												+ temp[1] + mcontext.getString(R.string.voltage_v));
							}
						}
					} else {
						voltage = "15|0";
					}
				} else {
					voltage = "15|0";
				}

				if (alarmItemsMap != null) alarmItemsMap.put(Integer.valueOf(mListdata.get(position)
						.getItemId()), mListdata.get(position).getFvalue());
			}
			// tempvoltage must hold a two-part value before the dialog opens, since settempvoltage
			// edits it in place.
			tempvoltage = voltage;
		} else if (type != -1 && type == 1
				&& "50".equals(mListdata.get(position).getItemId())) {

			// Item 50: a stored value above 1 maps to (v - 5000) / 100 with integer division, e.g.
			// "6000" gives 10 and "6050" also gives 10.
			if (alarmItemsMap != null) {
				String tempvalue = alarmItemsMap.get(Integer
						.valueOf(mListdata.get(position).getItemId()));
				if (!StringUtils.isEmpty(tempvalue)) {
					if (Integer.valueOf(tempvalue) > 1) {
						if (isSelected != null
								&& isSelected.get(position) != null) {
							if (isSelected.get(position)) {
								holder.textTitle.setText(mListdata.get(position).getItemName()
										+ "("
										+ tempvalue
										+ mcontext.getString(R.string.speed_str) + ")");
							}
						}
						speed = String.valueOf((Integer.valueOf(tempvalue) - 5000) / 100);
					} else {
						// Values of 1 or less, and missing ones, default the slider to 10, which
						// encodes back to 6000.
						speed = "10";
					}
				} else {
					speed = "10";
				}
			} else {
				if (!StringUtils.isEmpty(mListdata.get(position).getFvalue())) {
					if (Integer.valueOf(mListdata.get(position).getFvalue()) > 1) {
						speed = String
								.valueOf((Integer.valueOf(mListdata.get(
										position).getFvalue()) - 5000) / 100);
						if (isSelected != null
								&& isSelected.get(position) != null) {
							if (isSelected.get(position)) {
								holder.textTitle
										.setText(mListdata.get(position)
												.getItemName()
												+ "("
												+ mListdata.get(position)
														.getFvalue()
												+ mcontext.getString(R.string.speed_str)
												+ ")");
							}
						}
					} else {
						speed = "10";
					}
				} else {
					speed = "10";
				}
				if (alarmItemsMap != null) alarmItemsMap.put(Integer.valueOf(mListdata.get(position)
						.getItemId()), mListdata.get(position).getFvalue());
			}
			// Reset so an unconfirmed speed edit does not survive a redraw.
			tempspeed = speed;
		} else if (type != -1 && type == 4
				&& "55".equals(mListdata.get(position).getItemId())) {

			// Item 55 on tab 4: the stored form "start|end" is kept as is and shown as
			// "(start-end)", e.g. "19:00|6:00" shows "(19:00-6:00)".
			if (alarmItemsMap != null) {
				String tempvalue = alarmItemsMap.get(Integer
						.valueOf(mListdata.get(position).getItemId()));
				if (!StringUtils.isEmpty(tempvalue)
						&& tempvalue.contains("|")) {
					String[] temp = tempvalue.split("\\|");
					if (temp != null && temp.length >= 1) {
						light = temp[0] + "|" + temp[1];

						if (isSelected != null
								&& isSelected.get(position) != null) {
							if (isSelected.get(position)) {
								holder.textTitle.setText(mListdata.get(position).getItemName()
										+ "(" + temp[0] + "-" + temp[1] + ")");
							}
						}
					} else {
						// The same default window is used when the stored value has no '|'.
						light = "19:00|6:00";
					}
				} else {
					light = "19:00|6:00";
				}
			} else {
				if (!StringUtils.isEmpty(mListdata.get(position).getFvalue())
						&& mListdata.get(position).getFvalue().contains("|")) {
					String[] temp = mListdata.get(position).getFvalue()
							.split("\\|");
					if (temp != null && temp.length >= 1) {
						light = temp[0] + "|" + temp[1];

						if (isSelected != null
								&& isSelected.get(position) != null) {
							if (isSelected.get(position)) {
								holder.textTitle
										.setText(mListdata.get(position)
												.getItemName()
												+ "("
												+ temp[0]
												+ "-"
												+ temp[1] + ")");
							}
						}
					} else {
						light = "19:00|6:00";
					}
				} else {
					light = "19:00|6:00";
				}

				if (alarmItemsMap != null) alarmItemsMap.put(Integer.valueOf(mListdata.get(position)
						.getItemId()), mListdata.get(position).getFvalue());
			}
			// Keeps the pending window equal to the committed one until setTimeDialog produces a
			// new one.
			templight = light;
		} else if (type != -1 && type == 2
				&& "15".equals(mListdata.get(position).getItemId())) {

			// Item 15 on tab 2: a positive stored level picks a title suffix (g_sensor_h for at
			// most 1, g_sensor_l above 2, g_sensor_m between) and a slider position through
			// getVivrationvalue.
			if (alarmItemsMap != null) {
				String tempvalue = alarmItemsMap.get(Integer
						.valueOf(mListdata.get(position).getItemId()));
				if (!StringUtils.isEmpty(tempvalue)) {
					if (Float.valueOf(tempvalue) > 0) {
						if (isSelected != null
								&& isSelected.get(position) != null) {
							if (isSelected.get(position)) {
								if (Float.valueOf(tempvalue) <= 1) {
									holder.textTitle.setText(mListdata.get(position).getItemName()
											+ mcontext.getString(R.string.g_sensor_h));
								} else if (Float.valueOf(tempvalue) > 2) {
									holder.textTitle.setText(mListdata.get(position).getItemName()
											+ mcontext.getString(R.string.g_sensor_l));
								} else {
									holder.textTitle.setText(mListdata.get(position).getItemName()
											+ mcontext.getString(R.string.g_sensor_m));
								}
							}
						}

						// For example a stored "1.5" gives slider 49, and "3" gives 71.
						vibration = String.valueOf(getVivrationvalue(Float
								.valueOf(tempvalue)));

					} else {
						// Zero, negative or missing levels put the slider at 0.
						vibration = "0";
					}
				} else {
					vibration = "0";
				}
			} else {
				if (!StringUtils.isEmpty(mListdata.get(position).getFvalue())) {
					if (Float.valueOf(mListdata.get(position).getFvalue()) > 0) {
						// In this fvalue branch the suffix is added whether or not the row is
						// checked, unlike the map branch above.
						String tempvalue = String.valueOf(Float.valueOf(mListdata
								.get(position).getFvalue()));

						if (Float.valueOf(tempvalue) <= 1) {
							holder.textTitle.setText(mListdata.get(position).getItemName() + mcontext.getString(R.string.g_sensor_h));
						} else if (Float.valueOf(tempvalue) > 2) {
							holder.textTitle.setText(mListdata.get(position).getItemName() + mcontext.getString(R.string.g_sensor_l));
						} else {
							holder.textTitle.setText(mListdata.get(position).getItemName() + mcontext.getString(R.string.g_sensor_m));
						}

						vibration = String.valueOf(getVivrationvalue(Float
								.valueOf(tempvalue)));
					} else {
						vibration = "0";
					}
				} else {
					vibration = "0";
				}
				if (alarmItemsMap != null) alarmItemsMap.put(Integer.valueOf(mListdata.get(position)
						.getItemId()), mListdata.get(position).getFvalue());
			}
			// Reset so the dialog starts from the decoded level.
			tempvibration = vibration;
		}
		return convertView;
	}

	/**
	 * Caches the row's three views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView textTitle;
		CheckBox cbox;
		TextView divide_line;
	}

	/**
	 * Shared by all sliders of the dialog; it writes only the pending temp* fields, which OK later
	 * commits, so Cancel or back leaves the committed values as they were.
	 */
	SeekBar.OnSeekBarChangeListener seeklistener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			switch (seekBar.getId()) {
			case R.id.seek_tpt:
				tempwathertpt = String.valueOf(progress);
				break;
			case R.id.seek_voltage_low:
				// The voltage sliders each replace one half of tempvoltage: index 0 is low, 1 is
				// high.
				settempvoltage(0, String.valueOf(progress));
				break;
			case R.id.seek_voltage_height:
				settempvoltage(1, String.valueOf(progress));
				break;
			case R.id.seek_speed:
				tempspeed = String.valueOf(progress);
				break;
			case R.id.seek_vibration:
				tempvibration = String.valueOf(progress);
				break;
			}
		}
	};

	/**
	 * Builds and shows the threshold dialog for item 2, 4, 50 or 15 at the given row; the row was
	 * already toggled on by the caller, so each exit path either keeps or reverses that toggle.
	 */
	private void setDialog(final String item_id, final int myposition) {

		// Only one threshold dialog is kept; an open one is closed and replaced.
		if (mydialog != null && mydialog.isShowing()) {
			mydialog.dismiss();
			mydialog = null;
		}
		mydialog = new Dialog(mcontext);
		LayoutInflater mLayoutInflater = LayoutInflater.from(mcontext);
		View view = mLayoutInflater
				.inflate(R.layout.alert_alarm_dialog, null);
		lay_voltage = (LinearLayout) view.findViewById(R.id.lay_voltage);
		lay_tpt = (LinearLayout) view.findViewById(R.id.lay_tpt);
		lay_speed = (LinearLayout) view.findViewById(R.id.lay_speed);
		lay_vibration = (LinearLayout) view.findViewById(R.id.lay_vibration);
		Button ok = (Button) view.findViewById(R.id.ok);
		Button cancle = (Button) view.findViewById(R.id.cancle);
		seekTpt = (SeekBar) view.findViewById(R.id.seek_tpt);
		seekTlow = (SeekBar) view.findViewById(R.id.seek_voltage_low);
		seekTheight = (SeekBar) view.findViewById(R.id.seek_voltage_height);
		seekSpeed = (SeekBar) view.findViewById(R.id.seek_speed);
		seekVibration = (SeekBar) view.findViewById(R.id.seek_vibration);
		if ("2".equals(item_id)) {
			lay_tpt.setVisibility(View.VISIBLE);
			lay_voltage.setVisibility(View.GONE);
			lay_speed.setVisibility(View.GONE);
			lay_vibration.setVisibility(View.GONE);
			seekTpt.setMax(20);
			if (!StringUtils.isEmpty(wathertpt)) {
				seekTpt.setProgress(Integer.valueOf(wathertpt));
			}
			// The listener is attached after the initial setProgress, so seeding the slider does
			// not touch the pending value that getView already set.
			seekTpt.setOnSeekBarChangeListener(seeklistener);
		} else if ("4".equals(item_id)) {
			lay_tpt.setVisibility(View.GONE);
			lay_voltage.setVisibility(View.VISIBLE);
			lay_speed.setVisibility(View.GONE);
			lay_vibration.setVisibility(View.GONE);
			// Steps 0 to 15 span 11.0 to 12.5 V for low and 15.0 to 16.5 V for high once encoded
			// by getvoltage.
			seekTlow.setMax(15);
			seekTheight.setMax(15);
			if (!StringUtils.isEmpty(voltage)) {
				String[] temp = voltage.split("\\|");
				if (temp != null && temp.length >= 1) {
					int temp1 = Integer.valueOf(temp[0]);
					int temp2 = Integer.valueOf(temp[1]);
					seekTlow.setProgress(temp1);
					seekTheight.setProgress(temp2);
				} else {
					seekTlow.setProgress(0);
					seekTheight.setProgress(0);
				}
			}
			seekTlow.setOnSeekBarChangeListener(seeklistener);
			seekTheight.setOnSeekBarChangeListener(seeklistener);
		} else if ("50".equals(item_id)) {
			lay_tpt.setVisibility(View.GONE);
			lay_voltage.setVisibility(View.GONE);
			lay_speed.setVisibility(View.VISIBLE);
			lay_vibration.setVisibility(View.GONE);
			// Slider 0 to 20 encodes as 5000 to 7000 in steps of 100.
			seekSpeed.setMax(20);
			if (!StringUtils.isEmpty(speed)) {
				seekSpeed.setProgress(Integer.valueOf(speed));
			}
			seekSpeed.setOnSeekBarChangeListener(seeklistener);
		} else if ("15".equals(item_id)) {
			lay_tpt.setVisibility(View.GONE);
			lay_voltage.setVisibility(View.GONE);
			lay_speed.setVisibility(View.GONE);
			lay_vibration.setVisibility(View.VISIBLE);
			// Range 0 to 99 matches the three bands of getVibration.
			seekVibration.setMax(99);
			if (!StringUtils.isEmpty(vibration)) {
				seekVibration.setProgress(Integer.valueOf(vibration));
			}
			seekVibration.setOnSeekBarChangeListener(seeklistener);
		}

		mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mydialog.setContentView(view);
		mydialog.getWindow().setBackgroundDrawableResource(
				R.color.six_transparent);

		int[] wh = WindowUtils.getScreenWidthAndHeight();

		int width = wh[0];
		// The dialog is 90% of the screen width, e.g. 972 px on a 1080 px wide screen.
		int wd = width * 9 / 10;
		WindowManager.LayoutParams params = mydialog.getWindow()
				.getAttributes();
		params.width = wd;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mydialog.getWindow().setAttributes(params);
		// Outside taps must not close the dialog, since only OK, Cancel and back settle isSelected.
		mydialog.setCanceledOnTouchOutside(false);
		// The back key cancels like the Cancel button: the toggle that opened the dialog is undone.
		mydialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// dismiss() does not fire this listener, so OK and Cancel, which dismiss, never
				// trigger a second reversal.
				isSelected.put(myposition, !isSelected.get(myposition));
				notifyDataSetChanged();
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Commits the pending value for the item and encodes it for the server: item 2
				// slider 5 gives "105", item 50 slider 10 gives "6000", item 4 "5|8" gives
				// "11.5|15.8", item 15 slider 49 gives "1.5".
				mydialog.dismiss();
				String saveval = "";// 需要提交的设置值
				if ("2".equals(item_id)) {
					wathertpt = tempwathertpt;// 水温
					saveval = String.valueOf(Integer.valueOf(wathertpt) + 100);
				} else if ("4".equals(item_id)) {
					voltage = tempvoltage;
					saveval = String.valueOf(getvoltage(voltage));
				} else if ("50".equals(item_id)) {
					speed = tempspeed;
					saveval = String
							.valueOf(Integer.valueOf(speed) * 100 + 5000);
				} else if ("15".equals(item_id)) {
					vibration = tempvibration;
					saveval = String.valueOf(getVibration(vibration));
				}
				// The request is sent immediately; the row stays checked until the response
				// decides.
				carArchivesInterface.WarningSetParam(
						carCord.getMine_car_id(), carCord.getSerial_no(),
						item_id, saveval,
						new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
							@Override
							public void onResponse(int code, String msg,
									JSONObject response) {
								// The map is updated from the committed field at response time,
								// re-encoded the same way as saveval, so the next getView decodes
								// the value just saved.
								if (mcontext != null) {
									if (code == 0) {
										if ("2".equals(item_id)) {
											alarmItemsMap
													.put(2,
															String.valueOf(Integer
																	.valueOf(wathertpt) + 100));
										} else if ("4".equals(item_id)) {
											alarmItemsMap
													.put(4,
															String.valueOf(getvoltage(voltage)));
										} else if ("50".equals(item_id)) {
											alarmItemsMap
													.put(50,
															String.valueOf(Integer
																	.valueOf(speed) * 100 + 5000));
										} else if ("15".equals(item_id)) {
											alarmItemsMap
													.put(15,
															String.valueOf(getVibration(vibration)));
										}

									} else {
										// Any non-zero code reverses the toggle that opened the
										// dialog.
										isSelected
												.put(myposition,
														!isSelected
																.get(myposition));
									}

									notifyDataSetChanged();
								}
							}
						});
			}
		});

		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Undoes the toggle made by the tap that opened the dialog.
				mydialog.dismiss();
				isSelected.put(myposition, !isSelected.get(myposition));
				notifyDataSetChanged();
			}
		});

		mydialog.show();
	}

	/**
	 * Sets up a time-window picker for item 55, starting from the committed window in light; the
	 * window is accepted only if it lies outside 6:01 to 17:59 and runs from evening to morning or
	 * within one side.
	 */
	private void setTimeDialog(final String item_id, final int myposition) {
		if (!StringUtils.isEmpty(light) && light.contains("|")) {
			String[] temp = light.split("\\|");
			if (temp != null && temp.length >= 1) {
				// The picker receives the window joined with an em dash, e.g. "19:00—6:00".
				lighttime = temp[0] + "—" + temp[1];
			} else {
				lighttime = "19:00—6:00";
			}
		} else {
			lighttime = "19:00—6:00";
		}
		timedialog = new PeriodOfTimeSelectDialog(mcontext,
				new PeriodOfTimeSelectDialog.OnTimeSelectListen() {

					@Override
					public void handlerTime(String startTime,
							String endTime) {
						// An empty start or end counts as cancelling and reverses the toggle.
						if (StringUtils.isEmpty(startTime)
								|| StringUtils.isEmpty(endTime)) {
							isSelected.put(myposition,
									!isSelected.get(myposition));
							notifyDataSetChanged();
						} else {

							// Rejects any start or end from 6:01 up to 17:59, e.g. 7:30 or 6:05;
							// 6:00 and 18:00 pass this test.
							if (((Integer.valueOf(startTime.split(":")[0]) > 6 || (Integer
									.valueOf(startTime.split(":")[0]) == 6 && Integer
									.valueOf(startTime.split(":")[1]) > 0)) && Integer
									.valueOf(startTime.split(":")[0]) < 18)
									|| ((Integer.valueOf(endTime.split(":")[0]) > 6 || (Integer
											.valueOf(endTime.split(":")[0]) == 6 && Integer
											.valueOf(endTime.split(":")[1]) > 0)) && Integer
											.valueOf(endTime.split(":")[0]) < 18)) {
								isSelected.put(myposition,
										!isSelected.get(myposition));
								notifyDataSetChanged();
								Toast.makeText(
										mcontext,
										mcontext.getString(R.string.vehicle_alarm_set_time_dis),
										Toast.LENGTH_SHORT).show();
							} else {

								// Both hours on the same side, either at least 18 or at most 6, so
								// the window must not wrap past midnight.
								if ((Integer.valueOf(startTime.split(":")[0]) >= 18 && Integer
										.valueOf(endTime.split(":")[0]) >= 18)
										|| (Integer.valueOf(startTime.split(":")[0]) <= 6 && Integer
												.valueOf(endTime.split(":")[0]) <= 6)) {
									// For example 23:00 to 20:00 is rejected here because the
									// start comes after the end.
									if (Integer.valueOf(startTime.split(":")[0]) > Integer
											.valueOf(endTime.split(":")[0])) {

										isSelected.put(myposition,
												!isSelected.get(myposition));
										notifyDataSetChanged();
										Toast.makeText(
												mcontext,
												mcontext.getString(R.string.start_date_error),
												Toast.LENGTH_SHORT).show();
									} else if (Integer.valueOf(startTime
											.split(":")[0]) == Integer
											.valueOf(endTime.split(":")[0])
											&& Integer.valueOf(startTime
													.split(":")[1]) > Integer
													.valueOf(endTime
															.split(":")[1])) {
										isSelected.put(myposition,
												!isSelected.get(myposition));
										notifyDataSetChanged();
										Toast.makeText(
												mcontext,
												mcontext.getString(R.string.start_date_error),
												Toast.LENGTH_SHORT).show();
									} else if (Integer.valueOf(startTime
											.split(":")[0]) == Integer
											.valueOf(endTime.split(":")[0])
											&& Integer.valueOf(endTime
													.split(":")[1]) == Integer
													.valueOf(startTime
															.split(":")[1])) {
										// Equal start and end, e.g. 20:00 to 20:00, is rejected
										// with its own message.
										isSelected.put(myposition,
												!isSelected.get(myposition));
										notifyDataSetChanged();
										Toast.makeText(
												mcontext,
												mcontext.getString(R.string.vehicle_alarm_set_time),
												Toast.LENGTH_SHORT).show();
									} else {

										// On the same-side path this catches windows in the early
										// group that end at hour 6, e.g. 2:00 to 6:00 is rejected.
										if (Integer.valueOf(startTime
												.split(":")[0]) <= 6
												&& Integer.valueOf(endTime
														.split(":")[0]) >= 6) {
											isSelected
													.put(myposition,
															!isSelected
																	.get(myposition));
											notifyDataSetChanged();
											Toast.makeText(
													mcontext,
													mcontext.getString(R.string.vehicle_alarm_set_time_dis),
													Toast.LENGTH_SHORT).show();
										} else {

											// Hours pass through Integer.valueOf, dropping a
											// leading zero, while minutes are kept as typed, e.g.
											// "05:30" becomes "5:30".
											templight = Integer.valueOf(startTime
													.split(":")[0]) + ":" + startTime.split(":")[1] + "|" + 
                                                    Integer.valueOf(endTime
															.split(":")[0]) + ":" + endTime.split(":")[1];
											light = templight;
											carArchivesInterface
													.WarningSetParam(
															carCord.getMine_car_id(),
															carCord.getSerial_no(),
															item_id,
															templight,
															new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
																@Override
																public void onResponse(
																		int code,
																		String msg,
																		JSONObject response) {
																	if (mcontext != null) {
																		// On code 0 the map stores the window just sent;
																		// otherwise the toggle is reversed, though light
																		// keeps the new window.
																		if (code == 0) {
																			if ("55"
																					.equals(item_id)) {
																				alarmItemsMap
																						.put(55,
																								String.valueOf(light));
																			}
																		} else {
																			isSelected
																					.put(myposition,
																							!isSelected
																									.get(myposition));
																		}
																		notifyDataSetChanged();
																	}
																}
															});
										}
									}
								} else {

									// Mixed sides: a start in the morning with an end in the
									// evening, e.g. 5:00 to 19:00 or 6:00 to 18:00, is rejected,
									// so only evening-to-morning windows such as 19:00 to 6:00 are
									// saved.
									if (Integer.valueOf(startTime
											.split(":")[0]) <= 6
											&& Integer.valueOf(endTime
													.split(":")[0]) >= 6) {
										isSelected.put(myposition,
												!isSelected.get(myposition));
										notifyDataSetChanged();
										Toast.makeText(
												mcontext,
												mcontext.getString(R.string.vehicle_alarm_set_time_dis),
												Toast.LENGTH_SHORT).show();
									} else {

										templight = Integer.valueOf(startTime
												.split(":")[0]) + ":" + startTime.split(":")[1] + "|" + 
                                                Integer.valueOf(endTime
														.split(":")[0]) + ":" + endTime.split(":")[1];
										light = templight;
										carArchivesInterface
												.WarningSetParam(
														carCord.getMine_car_id(),
														carCord.getSerial_no(),
														item_id,
														templight,
														new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
															@Override
															public void onResponse(
																	int code,
																	String msg,
																	JSONObject response) {
																if (mcontext != null) {
																	if (code == 0) {
																		if ("55"
																				.equals(item_id)) {
																			alarmItemsMap
																					.put(55,
																							String.valueOf(light));
																		}
																	} else {
																		isSelected
																				.put(myposition,
																						!isSelected
																								.get(myposition));
																	}
																	notifyDataSetChanged();
																}
															}
														});
									}
								}
							}
						}
					}
				}, lighttime, "alarm");
		// Title and text size are set after construction on the same dialog instance.
		timedialog.setTitleName(mcontext.getString(R.string.light_set_time_dis));
		timedialog.setTitleNameSize(16);
	}

	/**
	 * Rewrites one half of the pending "low|high" pair, e.g. "5|8" with index 1 and "12" gives
	 * "5|12"; an empty tempvoltage is left unchanged.
	 */
	private void settempvoltage(int type, String value) {
		if (!StringUtils.isEmpty(tempvoltage)) {
			String[] temp = tempvoltage.split("\\|");
			if (temp != null && temp.length >= 1) {
				temp[type] = value;
				tempvoltage = temp[0] + "|" + temp[1];
			}
		}
	}

	/**
	 * Inverse of the decoding in getView: each step is 0.1 V above 11.0 for low and above 15.0 for
	 * high, e.g. "5|8" gives "11.5|15.8"; input without '|' gives "0|0".
	 */
	private String getvoltage(String v) {
		String vl = "0|0";
		if (!StringUtils.isEmpty(v) && v.contains("|")) {
			String[] temp = v.split("\\|");
			if (temp != null && temp.length >= 1) {
				float temp1 = (Float.valueOf(temp[0]) + 110) / 10;
				float temp2 = (Float.valueOf(temp[1]) + 150) / 10;
				vl = String.valueOf(temp1) + "|" + String.valueOf(temp2);
			}
		}
		return vl;
	}

	// 将灵敏度值换算为进度条的进度（0-99）
	private int getVivrationvalue(float value) {
		int mVivrationvalue;
		if (value > 2) {
			// Above 2, each 0.25 of level is one step from 67 upward.
			mVivrationvalue = (int) ((value - 2) * 4 + 67);
		} else if (value >= 0 && value <= 1) {
			mVivrationvalue = (int) ((value - 0.3) * 47.142857142857146);
		} else {
			// This branch takes levels above 1 up to 2, and negative ones.
			mVivrationvalue = (int) (value * 33);
		}

		return mVivrationvalue;
	}

	/**
	 * Inverse of getVivrationvalue, formatted with df; progress always arrives as an integer
	 * string from 0 to 99, so one of the three bands applies.
	 */
	private String getVibration(String value) {
		float mlevel = Float.valueOf(value);
		String tempvalue = "";
		// 0 to 33 spans 0.3 to 1.0, e.g. 0 gives "0.3" and 33 gives "1".
		if (mlevel >= 0 && mlevel <= 33) {
			tempvalue = df
					.format((0.3 + 0.02121212121212121 * mlevel));
		} else if (mlevel <= 66 && mlevel > 33) {
			// 34 to 66 divides by 33, e.g. 49 gives 1.4848, formatted "1.5".
			tempvalue = df.format(mlevel / 33);
		} else if (mlevel >= 67 && mlevel <= 99) {
			// 67 to 99 adds a quarter per step above 2, e.g. 71 gives "3" and 99 gives "10".
			tempvalue = df.format((2 + (mlevel - 67) / 4.0));
		}

		return tempvalue;
	}

}
