/*
 * Drives an on-screen plate-entry keyboard. Seven TextView slots hold the characters of a plate,
 * and a GridView offers keys whose tapped positions are looked up in fixed lists and written into
 * the selected slot. setTextPosition must run before anything else, because it binds the views,
 * stores the result callback and builds the lists and adapter that every other method reads.
 * Tapping a slot goes through onClick to setCursor, which highlights it, hides the soft keyboard
 * and shows the grid; onItemClick then fills, clears or ignores a slot according to flag and the
 * tapped position, and moves flag forward or back. After each change the callback gets the seven
 * slot texts joined in order, and setCarPlatenumber or setCarPlatenumberNull preload or clear the
 * slots from a given plate.
 */
package com.synetec.handscanner.util.carkeyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * Serves as the click listener for every slot and the item listener for the grid, so both event
 * paths read and write the same flag field.
 */
public class CarkeyboardUtil implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static CarkeyboardUtil carkeyboardUtil;

	/**
	 * Creates the instance on the first call and hands back the same one afterwards. The lists and
	 * adapter filled by setDatas therefore persist across callers, while views, context and
	 * callback are whatever the most recent setTextPosition bound.
	 */
	public static CarkeyboardUtil getInstance() {
		if (carkeyboardUtil == null) {
			carkeyboardUtil = new CarkeyboardUtil();
		}
		return carkeyboardUtil;
	}

	/**
	 * The seven plate slots. There is no tv_3, so slot numbers and flag values run 1, 2, 4, 5, 6,
	 * 7, 8, and moving forward from slot 2 jumps straight to 4.
	 */
	TextView tv_1, tv_2, tv_4, tv_5, tv_6, tv_7, tv_8;
	public GridView my_gridView;
	Context context;
	ArrayList<String> ls_carKeyboar_char = new ArrayList<String>();// 车牌省字
	ArrayList<String> ls_carKeyboar_letter = new ArrayList<String>();// 车牌字母
	ArrayList<String> ls_carKeyboar_num = new ArrayList<String>();// 车牌数字
	CarkeyboardAdapter carkeyboardAdapter;
	/**
	 * Number of the selected slot, set by onClick and setCursor and read by onItemClick to decide
	 * which slot a grid tap writes to. It is 0 until a slot is first chosen, and grid taps then
	 * change nothing.
	 */
	public int flag;
	/**
	 * Decor view of the activity, taken in setTextPosition. peekDecorView returns null when the
	 * decor has not been created yet, so setCursor checks it before hiding the soft keyboard.
	 */
	View v;
	/**
	 * Receives the joined plate text through sucess after every edit or preload, and failue
	 * whenever a slot is tapped.
	 */
	CarKeyboardResult carkeyboardResult;

	/**
	 * Binds this helper to a layout containing the seven slots and my_gridView, registers itself
	 * as their listener and keeps the callback. context must be an Activity because of the cast
	 * below, and each call replaces the views and callback held by the shared instance.
	 */
	public void setTextPosition(Context context, View view, CarKeyboardResult carkeyboardResult) {

		this.context = context;
		this.carkeyboardResult = carkeyboardResult;

		tv_1 = (TextView) view.findViewById(R.id.tv_1);
		tv_2 = (TextView) view.findViewById(R.id.tv_2);
		tv_4 = (TextView) view.findViewById(R.id.tv_4);
		tv_5 = (TextView) view.findViewById(R.id.tv_5);
		tv_6 = (TextView) view.findViewById(R.id.tv_6);
		tv_7 = (TextView) view.findViewById(R.id.tv_7);
		tv_8 = (TextView) view.findViewById(R.id.tv_8);

		my_gridView = (GridView) view.findViewById(R.id.my_gridView);

		tv_1.setOnClickListener(this);
		tv_2.setOnClickListener(this);
		tv_4.setOnClickListener(this);
		tv_5.setOnClickListener(this);
		tv_6.setOnClickListener(this);
		tv_7.setOnClickListener(this);
		tv_8.setOnClickListener(this);
		my_gridView.setOnItemClickListener(this);

		v = ((Activity) context).getWindow().peekDecorView();
		// Runs last so that, on the first call, the adapter is built with the context just stored.
		setDatas();
	}

	/**
	 * Selecting a slot highlights it and opens the grid through setCursor, then calls failue,
	 * leaving flag equal to the slot number. Here v is the tapped view and hides the decor-view
	 * field of the same name.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_1:
			flag = 1;
			setCursor(flag);
			carkeyboardResult.failue();
			break;

		case R.id.tv_2:
			flag = 2;
			setCursor(flag);
			carkeyboardResult.failue();
			break;
		case R.id.tv_4:
			flag = 4;
			setCursor(flag);
			carkeyboardResult.failue();
			break;
		case R.id.tv_5:
			flag = 5;
			setCursor(flag);
			carkeyboardResult.failue();
			break;
		case R.id.tv_6:
			flag = 6;
			setCursor(flag);
			carkeyboardResult.failue();
			break;
		case R.id.tv_7:
			flag = 7;
			setCursor(flag);
			carkeyboardResult.failue();
			break;
		case R.id.tv_8:
			flag = 8;
			setCursor(flag);
			carkeyboardResult.failue();
			break;

		default:
			break;
		}
		// Runs for every click, including ids outside the seven slots.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Grid positions index into ls_carKeyboar_char for slot 1 and into ls_carKeyboar_letter for
	 * every other slot. In slots 2 and 4 to 8, position 8 hides the grid and position 9 clears the
	 * current slot and steps back. Every other accepted tap writes the entry, reports the plate
	 * and advances the cursor.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (flag) {
		case 1:// 省
			// Index 7 of ls_carKeyboar_char is the empty entry at the end of the first row of
			// eight; tapping it hides the grid without touching tv_1.
			if (position == 7)// 关闭
			{
				my_gridView.setVisibility(View.GONE);
			} else {
				tv_1.setText(ls_carKeyboar_char.get(position));
				// The callback gets all seven slots joined in order; for example 京, A, 1, 2, 3, 4,
				// 5 give "京A12345", and an empty slot contributes nothing.
				carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString() + tv_5.getText().toString() + tv_6.getText().toString()
								+ tv_7.getText().toString() + tv_8.getText().toString());
				// Moves on to slot 2, which shows the ten-column layout.
				setCursor(flag + 1);
			}
			break;
		case 2:// 字母
			// Positions 7, 8 and 9 are the three empty entries after WJ in ls_carKeyboar_letter; 8
			// hides the grid and 9 acts as a backspace.
			if (position == 8) {
				my_gridView.setVisibility(View.GONE);
			} else if (position == 9) {
				tv_2.setText("");
				carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString() + tv_5.getText().toString() + tv_6.getText().toString()
								+ tv_7.getText().toString() + tv_8.getText().toString());
				// Clearing slot 2 returns the cursor to slot 1, whose layout has eight columns.
				setCursor(flag - 1);
			} else if (position == 7 || position == 17 || position == 18 || position == 19 || position == 27 || position == 28 || position == 29 || position == 37 || position == 38 || position == 39|| position == 45 || position==46|| position==47 || position == 48 || position==49 ) {
				
			}else 
			{
				// Reached only for positions 0–6 and the letter cells 10–16, 20–26, 30–36 and
				// 40–44, because the digit cells and blanks are skipped above. Position 6 writes
				// the two-character "WJ", matching the eight-character form that setCarPlatenumber
				// accepts.
				tv_2.setText(ls_carKeyboar_letter.get(position));
				carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString() + tv_5.getText().toString() + tv_6.getText().toString()
								+ tv_7.getText().toString() + tv_8.getText().toString());
				// Adds 2 because there is no slot 3, so slot 2 is followed by slot 4.
				setCursor(flag + 2);
			}
			break;
		case 4:// 字母或数字
			// Slots 4 to 8 share one rule set. Positions 0–7 (the special entries and a blank), 21
			// ("I"), 30 ("O") and the blanks 45, 46, 48 and 49 fall into the empty branch and
			// change nothing.
			if (position == 8) {
				my_gridView.setVisibility(View.GONE);
			} else if (position == 9) {
				tv_4.setText("");
				carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString() + tv_5.getText().toString() + tv_6.getText().toString()
								+ tv_7.getText().toString() + tv_8.getText().toString());
				// Backspace from slot 4 goes to slot 2, again skipping the absent slot 3.
				setCursor(flag - 2);
			}else if (position == 0 || position == 1|| position == 2 || position == 3|| position == 4|| position==5
					|| position==6|| position == 7|| position==21|| position == 30|| position==45
					|| position == 46|| position==48|| position==49) {
				
			}else 
			{
				tv_4.setText(ls_carKeyboar_letter.get(position));
				carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString() + tv_5.getText().toString() + tv_6.getText().toString()
								+ tv_7.getText().toString() + tv_8.getText().toString());
				setCursor(flag + 1);
			}
			break;
		case 5:// 字母或数字
			if (position == 8) {
				my_gridView.setVisibility(View.GONE);
			} else if (position == 9) {
				tv_5.setText("");
				carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString() + tv_5.getText().toString() + tv_6.getText().toString()
								+ tv_7.getText().toString() + tv_8.getText().toString());
				// Backspace goes one slot to the left here, and the same holds for slots 6, 7 and
				// 8.
				setCursor(flag - 1);
			}else if (position == 0 || position == 1|| position == 2 || position == 3|| position == 4|| position==5
					|| position==6|| position == 7|| position==21|| position == 30|| position==45
					|| position == 46|| position==48|| position==49) {
				
			} else 
			{
				tv_5.setText(ls_carKeyboar_letter.get(position));
				carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString() + tv_5.getText().toString() + tv_6.getText().toString()
								+ tv_7.getText().toString() + tv_8.getText().toString());
				setCursor(flag + 1);
			}
			break;
		case 6:// 字母或数字
			if (position == 8) {
				my_gridView.setVisibility(View.GONE);
			} else if (position == 9) {
				tv_6.setText("");
				carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString() + tv_5.getText().toString() + tv_6.getText().toString()
								+ tv_7.getText().toString() + tv_8.getText().toString());
				setCursor(flag - 1);
			}else if (position == 0 || position == 1|| position == 2 || position == 3|| position == 4|| position==5
					|| position==6|| position == 7|| position==21|| position == 30|| position==45
					|| position == 46|| position==48|| position==49) {
				
			}else 
			{
				tv_6.setText(ls_carKeyboar_letter.get(position));
				carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString() + tv_5.getText().toString() + tv_6.getText().toString()
								+ tv_7.getText().toString() + tv_8.getText().toString());
				setCursor(flag + 1);
			}
			break;
		case 7:// 字母或数字
			if (position == 8) {
				my_gridView.setVisibility(View.GONE);
			} else if (position == 9) {
				tv_7.setText("");
				carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString() + tv_5.getText().toString() + tv_6.getText().toString()
								+ tv_7.getText().toString() + tv_8.getText().toString());
				setCursor(flag - 1);
			}else if (position == 0 || position == 1|| position == 2 || position == 3|| position == 4|| position==5
					|| position==6|| position == 7|| position==21|| position == 30|| position==45
					|| position == 46|| position==48|| position==49) {
				
			}else 
			{
				tv_7.setText(ls_carKeyboar_letter.get(position));
				carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString() + tv_5.getText().toString() + tv_6.getText().toString()
								+ tv_7.getText().toString() + tv_8.getText().toString());
				setCursor(flag + 1);
			}
			break;
		case 8:// 字母或数字
			if (position == 8) {
				my_gridView.setVisibility(View.GONE);
			} else if (position == 9) {
				tv_8.setText("");
				carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString() + tv_5.getText().toString() + tv_6.getText().toString()
								+ tv_7.getText().toString() + tv_8.getText().toString());
				setCursor(flag - 1);
			}else if (position == 0 || position == 1||position == 2 || position == 3|| position == 4|| position==5
					|| position==6|| position == 7|| position==21|| position == 30|| position==45
					|| position == 46|| position==48|| position==49) {
				
			}else 
			{
				tv_8.setText(ls_carKeyboar_letter.get(position));
				carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString() + tv_5.getText().toString() + tv_6.getText().toString()
								+ tv_7.getText().toString() + tv_8.getText().toString());
				// From slot 8 this calls setCursor(9), which matches no case, so slot 8 stays
				// highlighted, flag stays 8 and further taps overwrite tv_8.
				setCursor(flag + 1);
			}
			break;
		default:
			break;
		}
		// Runs for every grid tap, whether or not a slot changed.
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	/**
	 * Fills the three key lists only while they are empty, so repeated setTextPosition calls on
	 * the shared instance do not append duplicates, and builds the adapter only once.
	 */
	public void setDatas() {
		if (ls_carKeyboar_char.size() == 0) {
			// These indexes must line up with grid positions: 32 entries in four rows of eight,
			// with the blank at 7 being the entry whose tap hides the grid.
			ls_carKeyboar_char.add("京");// 0
			ls_carKeyboar_char.add("沪");// 1
			ls_carKeyboar_char.add("浙");// 2
			ls_carKeyboar_char.add("苏");// 3
			ls_carKeyboar_char.add("粤");// 4
			ls_carKeyboar_char.add("鲁");// 5
			ls_carKeyboar_char.add("晋");// 6
			ls_carKeyboar_char.add("");
			ls_carKeyboar_char.add("川");
			ls_carKeyboar_char.add("渝");
			ls_carKeyboar_char.add("辽");
			ls_carKeyboar_char.add("吉");
			ls_carKeyboar_char.add("黑");
			ls_carKeyboar_char.add("皖");
			ls_carKeyboar_char.add("鄂");
			ls_carKeyboar_char.add("冀");
			ls_carKeyboar_char.add("陕");
			ls_carKeyboar_char.add("甘");
			ls_carKeyboar_char.add("宁");
			ls_carKeyboar_char.add("蒙");
			ls_carKeyboar_char.add("津");
			ls_carKeyboar_char.add("贵");
			ls_carKeyboar_char.add("云");
			ls_carKeyboar_char.add("湘");
			ls_carKeyboar_char.add("新");
			ls_carKeyboar_char.add("藏");
			ls_carKeyboar_char.add("豫");
			ls_carKeyboar_char.add("赣");
			ls_carKeyboar_char.add("闽");
			ls_carKeyboar_char.add("琼");
			ls_carKeyboar_char.add("青");
			ls_carKeyboar_char.add("桂");
		}

		if (ls_carKeyboar_letter.size() == 0) {
			// Holds fifty entries in five rows of ten. Specials sit at 0–6 and blanks at 7–9 (hide
			// and backspace). The next three rows each have seven letters followed by three
			// digits, and the last row holds V–Z, two blanks, "0" and two blanks. The skip lists
			// in onItemClick depend on these exact indexes.
			ls_carKeyboar_letter.add("特");// 0
			ls_carKeyboar_letter.add("临");// 1
			ls_carKeyboar_letter.add("学");// 2
			ls_carKeyboar_letter.add("警");// 3
			ls_carKeyboar_letter.add("领");// 4
			ls_carKeyboar_letter.add("使");// 5
			ls_carKeyboar_letter.add("WJ");// 6
			ls_carKeyboar_letter.add("");
			ls_carKeyboar_letter.add("");
			ls_carKeyboar_letter.add("");
			ls_carKeyboar_letter.add("A");
			ls_carKeyboar_letter.add("B");
			ls_carKeyboar_letter.add("C");
			ls_carKeyboar_letter.add("D");
			ls_carKeyboar_letter.add("E");
			ls_carKeyboar_letter.add("F");
			ls_carKeyboar_letter.add("G");
			ls_carKeyboar_letter.add("1");
			ls_carKeyboar_letter.add("2");
			ls_carKeyboar_letter.add("3");
			ls_carKeyboar_letter.add("H");
			ls_carKeyboar_letter.add("I");
			ls_carKeyboar_letter.add("J");
			ls_carKeyboar_letter.add("K");
			ls_carKeyboar_letter.add("L");
			ls_carKeyboar_letter.add("M");
			ls_carKeyboar_letter.add("N");
			ls_carKeyboar_letter.add("4");
			ls_carKeyboar_letter.add("5");
			ls_carKeyboar_letter.add("6");
			ls_carKeyboar_letter.add("O");
			ls_carKeyboar_letter.add("P");
			ls_carKeyboar_letter.add("Q");
			ls_carKeyboar_letter.add("R");
			ls_carKeyboar_letter.add("S");
			ls_carKeyboar_letter.add("T");
			ls_carKeyboar_letter.add("U");
			ls_carKeyboar_letter.add("7");
			ls_carKeyboar_letter.add("8");
			ls_carKeyboar_letter.add("9");
			ls_carKeyboar_letter.add("V");
			ls_carKeyboar_letter.add("W");
			ls_carKeyboar_letter.add("X");
			ls_carKeyboar_letter.add("Y");
			ls_carKeyboar_letter.add("Z");
			ls_carKeyboar_letter.add("");
			ls_carKeyboar_letter.add("");
			ls_carKeyboar_letter.add("0");
			ls_carKeyboar_letter.add("");
			ls_carKeyboar_letter.add("");
		}

		if (ls_carKeyboar_num.size() == 0) {
			// Same as ls_carKeyboar_letter except that the first seven entries are in a different
			// order. onItemClick never indexes this list; it is only passed to the adapter.
			ls_carKeyboar_num.add("学");// 0
			ls_carKeyboar_num.add("警");// 1
			ls_carKeyboar_num.add("领");// 2
			ls_carKeyboar_num.add("使");// 3
			ls_carKeyboar_num.add("WJ");// 4
			ls_carKeyboar_num.add("特");// 5
			ls_carKeyboar_num.add("临");// 6
			ls_carKeyboar_num.add("");
			ls_carKeyboar_num.add("");
			ls_carKeyboar_num.add("");
			ls_carKeyboar_num.add("A");
			ls_carKeyboar_num.add("B");
			ls_carKeyboar_num.add("C");
			ls_carKeyboar_num.add("D");
			ls_carKeyboar_num.add("E");
			ls_carKeyboar_num.add("F");
			ls_carKeyboar_num.add("G");
			ls_carKeyboar_num.add("1");
			ls_carKeyboar_num.add("2");
			ls_carKeyboar_num.add("3");
			ls_carKeyboar_num.add("H");
			ls_carKeyboar_num.add("I");
			ls_carKeyboar_num.add("J");
			ls_carKeyboar_num.add("K");
			ls_carKeyboar_num.add("L");
			ls_carKeyboar_num.add("M");
			ls_carKeyboar_num.add("N");
			ls_carKeyboar_num.add("4");
			ls_carKeyboar_num.add("5");
			ls_carKeyboar_num.add("6");
			ls_carKeyboar_num.add("O");
			ls_carKeyboar_num.add("P");
			ls_carKeyboar_num.add("Q");
			ls_carKeyboar_num.add("R");
			ls_carKeyboar_num.add("S");
			ls_carKeyboar_num.add("T");
			ls_carKeyboar_num.add("U");
			ls_carKeyboar_num.add("7");
			ls_carKeyboar_num.add("8");
			ls_carKeyboar_num.add("9");
			ls_carKeyboar_num.add("V");
			ls_carKeyboar_num.add("W");
			ls_carKeyboar_num.add("X");
			ls_carKeyboar_num.add("Y");
			ls_carKeyboar_num.add("Z");
			ls_carKeyboar_num.add("");
			ls_carKeyboar_num.add("");
			ls_carKeyboar_num.add("0");
			ls_carKeyboar_num.add("");
			ls_carKeyboar_num.add("");
		}
		
		// Built once with the context of the first setTextPosition call; later calls with another
		// context keep this adapter.
		if(carkeyboardAdapter == null)
			carkeyboardAdapter = new CarkeyboardAdapter(context, ls_carKeyboar_char, ls_carKeyboar_letter, ls_carKeyboar_num);
	}

	/**
	 * Takes a slot number, not a grid position. For 1, 2 and 4–8 it gives that slot the
	 * highlighted background and the rest the plain one, hides the soft keyboard, shows the grid
	 * with the matching column count, rebinds the adapter and sets flag. Any other value, such as
	 * 3 or 9, does nothing.
	 */
	public void setCursor(int position) {
		switch (position) {
		case 1:// 第一位
			tv_1.setBackgroundResource(R.drawable.textround_linewhite_bcblue5057);
			tv_2.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_4.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_5.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_6.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_7.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_8.setBackgroundResource(R.drawable.textround_danblue_5057);

			// Hides the soft keyboard only when the decor view exists and is attached to a window,
			// since hideSoftInputFromWindow needs its token.
			if (v != null) {
				if (v.getWindowToken() != null) {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}

			my_gridView.setVisibility(View.VISIBLE);
			// Eight columns lay out the 32 entries of ls_carKeyboar_char in four full rows.
			my_gridView.setNumColumns(8);// 设置每行列数
			flag = 1;
			my_gridView.setAdapter(carkeyboardAdapter);
			break;
		case 2:// 第二位
			tv_1.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_2.setBackgroundResource(R.drawable.textround_linewhite_bcblue5057);
			tv_4.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_5.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_6.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_7.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_8.setBackgroundResource(R.drawable.textround_danblue_5057);

			if (v != null) {
				if (v.getWindowToken() != null) {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				}
			}

			my_gridView.setVisibility(View.VISIBLE);
			// Ten columns lay out the 50 entries of ls_carKeyboar_letter in five rows, which the
			// position checks in onItemClick assume.
			my_gridView.setNumColumns(10);// 设置每行列数
			my_gridView.setAdapter(carkeyboardAdapter);
			flag = 2;
			break;
		case 4:// 第4位
			tv_1.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_2.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_4.setBackgroundResource(R.drawable.textround_linewhite_bcblue5057);
			tv_5.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_6.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_7.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_8.setBackgroundResource(R.drawable.textround_danblue_5057);

			if (v != null) {
				if (v.getWindowToken() != null) {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}

			my_gridView.setVisibility(View.VISIBLE);
			my_gridView.setNumColumns(10);// 设置每行列数
			my_gridView.setAdapter(carkeyboardAdapter);
			flag = 4;
			break;

		case 5:// 第5位
			tv_1.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_2.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_4.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_5.setBackgroundResource(R.drawable.textround_linewhite_bcblue5057);
			tv_6.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_7.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_8.setBackgroundResource(R.drawable.textround_danblue_5057);

			if (v != null) {
				if (v.getWindowToken() != null) {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}

			my_gridView.setVisibility(View.VISIBLE);
			my_gridView.setNumColumns(10);// 设置每行列数
			my_gridView.setAdapter(carkeyboardAdapter);
			flag = 5;
			break;

		case 6:// 第6位
			tv_1.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_2.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_4.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_5.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_6.setBackgroundResource(R.drawable.textround_linewhite_bcblue5057);
			tv_7.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_8.setBackgroundResource(R.drawable.textround_danblue_5057);

			if (v != null) {
				if (v.getWindowToken() != null) {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}

			my_gridView.setVisibility(View.VISIBLE);
			my_gridView.setNumColumns(10);// 设置每行列数
			my_gridView.setAdapter(carkeyboardAdapter);
			flag = 6;
			break;

		case 7:// 第7位
			tv_1.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_2.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_4.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_5.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_6.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_7.setBackgroundResource(R.drawable.textround_linewhite_bcblue5057);
			tv_8.setBackgroundResource(R.drawable.textround_danblue_5057);

			if (v != null) {
				if (v.getWindowToken() != null) {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}

			my_gridView.setVisibility(View.VISIBLE);
			my_gridView.setNumColumns(10);// 设置每行列数
			my_gridView.setAdapter(carkeyboardAdapter);
			flag = 7;
			break;

		case 8:// 第8位
			tv_1.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_2.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_4.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_5.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_6.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_7.setBackgroundResource(R.drawable.textround_danblue_5057);
			tv_8.setBackgroundResource(R.drawable.textround_linewhite_bcblue5057);

			if (v != null) {
				if (v.getWindowToken() != null) {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}

			my_gridView.setVisibility(View.VISIBLE);
			my_gridView.setNumColumns(10);// 设置每行列数
			my_gridView.setAdapter(carkeyboardAdapter);
			flag = 8;
			break;
		}
	}

	/**
	 * Preloads the slots from a stored plate and reports it. carNumber must not be null, since
	 * replace is called on it straight away.
	 */
	public void setCarPlatenumber(String carNumber, boolean isClick) {
		// Dots are removed first, so "京A.12345" is treated as the seven characters "京A12345".
		carNumber = carNumber.replace(".", "");

		// Seven characters go one per slot in order: "京A12345" puts 京 in tv_1, A in tv_2, and 1
		// through 5 in tv_4 to tv_8.
		if (carNumber.length() == 7) {
			tv_1.setText(carNumber.substring(0, 1));
			tv_2.setText(carNumber.substring(1, 2));
			tv_4.setText(carNumber.substring(2, 3));
			tv_5.setText(carNumber.substring(3, 4));
			tv_6.setText(carNumber.substring(4, 5));
			tv_7.setText(carNumber.substring(5, 6));
			tv_8.setText(carNumber.substring(6, 7));

		} else if (carNumber.length() == 8 && StringUtil.isContain(carNumber, "WJ")) {
			// The eight-character form puts two characters, taken from indexes 1–2, into tv_2, so
			// "京WJ12345" yields 京, WJ, then 1 through 5. The split is positional and does not look
			// at where "WJ" actually occurs.
			tv_1.setText(carNumber.substring(0, 1));
			tv_2.setText(carNumber.substring(1, 3));
			tv_4.setText(carNumber.substring(3, 4));
			tv_5.setText(carNumber.substring(4, 5));
			tv_6.setText(carNumber.substring(5, 6));
			tv_7.setText(carNumber.substring(6, 7));
			tv_8.setText(carNumber.substring(7, 8));
		} else {
			// Any other length leaves the slots with their previous text, and the callback below
			// still reports it.
			ToastUtil.showToast(context, "车牌格式有误");
		}

		// With isClick false every slot is disabled, so onClick no longer fires for them; no
		// method in this class enables them again.
		if (!isClick) {
			tv_1.setEnabled(false);
			tv_1.setEnabled(false);
			tv_2.setEnabled(false);
			tv_4.setEnabled(false);
			tv_5.setEnabled(false);
			tv_6.setEnabled(false);
			tv_7.setEnabled(false);
			tv_8.setEnabled(false);
		}

		// Reports whatever the slots now hold, even after the format toast.
		carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString() + tv_5.getText().toString() + tv_6.getText().toString()
						+ tv_7.getText().toString() + tv_8.getText().toString());
	}

	/**
	 * 车牌号为null时候处理
	 */
	public void setCarPlatenumberNull(String carNumber, boolean isClick) {
		// Acts only when StringUtil.isEmpty accepts carNumber; any other value returns without
		// changes and without calling the callback.
		if (StringUtil.isEmpty(carNumber)) {
			
			tv_1.setText("");
			tv_2.setText("");
			tv_4.setText("");
			tv_5.setText("");
			tv_6.setText("");
			tv_7.setText("");
			tv_8.setText("");

			if (!isClick) {
				tv_1.setEnabled(false);
				tv_1.setEnabled(false);
				tv_2.setEnabled(false);
				tv_4.setEnabled(false);
				tv_5.setEnabled(false);
				tv_6.setEnabled(false);
				tv_7.setEnabled(false);
				tv_8.setEnabled(false);
			}

			// All slots were just cleared, so the callback receives an empty string.
			carkeyboardResult.sucess(tv_1.getText().toString() + tv_2.getText().toString() + tv_4.getText().toString() + tv_5.getText().toString() + tv_6.getText().toString()
							+ tv_7.getText().toString() + tv_8.getText().toString());
		}

	}
}
