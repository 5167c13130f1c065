/*
 * Shows a single name column for many kinds of search result rows. The type string chosen at
 * construction selects which map key supplies the name. With no type, the myname key is used.
 * Types that call getMapValue go through the StringUtil helper. Types 5 to 9 call toString on
 * map.get directly, so their rows must contain the key. Any type not listed leaves the text view
 * as it is.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 搜索列表
 */
public class HjSearchAdapt extends BaseAdapter {
	Activity activity;
	List<Map<String, Object>> list;
	// 决定显示哪个字段
	String type = "";

	/**
	 * Leaves type empty, which makes getView fall back to the myname key.
	 */
	public HjSearchAdapt(Activity activity, List<Map<String, Object>> list) {
		this.activity = activity;
		this.list = list;
	}

	public HjSearchAdapt(Activity activity, List<Map<String, Object>> list, String type) {
		this.activity = activity;
		this.list = list;
		this.type = type;
	}


	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup arg2) {
		View view = converView;
		Viewholder viewholder;  
		if (view == null) {
			// 页面所展示的view初始化一次 
			viewholder = new Viewholder();
			// 将item 转化为VIEW对象
			view = LayoutInflater.from(activity).inflate(R.layout.view_search_item, null);
			viewholder.tvName = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(viewholder);// 存起来 
		} else {
			// 页面所展示的view显示完后就不再初始化了，直接取
			viewholder = (Viewholder) view.getTag();
		}
		
		Map<String, Object> map = list.get(position);
		if (StringUtil.isEmpty(type)) {
			if(!StringUtil.isEmpty(map.get("myname"))){
				viewholder.tvName.setText(map.get("myname").toString());
			}
		} else {
			// Type 2 shows prodname only when present; otherwise the row keeps its previous text.
			if (StringUtil.isSame(type,"2")) {
				if(!StringUtil.isEmpty(map.get("prodname"))){
					viewholder.tvName.setText(map.get("prodname").toString());
				}
			} else if (StringUtil.isSame(type, "3")) {// 配件
				// Type 3 prefers prodname and falls back to name, so rows from either source still
				// show a label.
				if (!StringUtil.isEmpty(map.get("prodname"))) {
					viewholder.tvName.setText(map.get("prodname").toString());
				} else if (!StringUtil.isEmpty(map.get("name"))) {
					viewholder.tvName.setText(map.get("name").toString());
				}

			} else if (StringUtil.isSame(type,"5")) {
				// For types 5 to 9 a missing key gives null from map.get, and calling toString on
				// it throws a NullPointerException.
				viewholder.tvName.setText(map.get("myname").toString());
			} else if (StringUtil.isSame(type,"6")) {
				viewholder.tvName.setText(map.get("menuname").toString());
			} else if (StringUtil.isSame(type,"7") || StringUtil.isSame(type,"19")) {
				viewholder.tvName.setText(map.get("name").toString());
			} else if (StringUtil.isSame(type,"8")) {
				viewholder.tvName.setText(map.get("companyname").toString());
			} else if (StringUtil.isSame(type,"9")) {
				viewholder.tvName.setText(map.get("username").toString());
			} else if (StringUtil.isSame(type,"10")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "departmentname"));
			} else if (StringUtil.isSame(type,"11")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "username"));
			} else if (StringUtil.isSame(type,"12")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "name"));
			} else if (StringUtil.isSame(type,"13")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map,"chainname"));
			} else if (StringUtil.isSame(type,"14")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map,"username"));
			} else if (StringUtil.isSame(type,"15")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "username"));
			} else if (StringUtil.isSame(type,"16") || StringUtil.isSame(type,"18")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "linkname"));
			} else if (StringUtil.isSame(type,"17")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "username"));
			}else if (StringUtil.isSame(type,"20")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "name"));
			}else if (StringUtil.isSame(type,"21")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "name"));
			}else if (StringUtil.isSame(type,"22")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "myname"));
			}else if (StringUtil.isSame(type,"23")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "name"));
			}else if (StringUtil.isSame(type,"71")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "companyname"));
			}else if (StringUtil.isSame(type,"72")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "name"));
			}else if (StringUtil.isSame(type,"73")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "name"));
			}else if (StringUtil.isSame(type,"74")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "name"));
			}else if (StringUtil.isSame(type,"24")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "name"));
			}else if (StringUtil.isSame(type,"25")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "username"));
			}
			else if (StringUtil.isSame(type,"75")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "username"));
			}

			else if (StringUtil.isSame(type,"77")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "product_type_name"));
			}



			else if (StringUtil.isSame(type,"78")) {
				// Type 78 prefers the model version name and falls back to the vehicle
				// description; when both are empty the text is not touched.
				if (!StringUtil.isEmpty(StringUtil.getMapValue(map, "vehiclemdlvername"))){
					viewholder.tvName.setText(StringUtil.getMapValue(map, "vehiclemdlvername"));
				}else if (!StringUtil.isEmpty(StringUtil.getMapValue(map, "vehicledesc"))){
					viewholder.tvName.setText(StringUtil.getMapValue(map, "vehicledesc"));
				}
			}else if (StringUtil.isSame(type,"83")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "platenumber"));
			}else if (StringUtil.isSame(type,"84")) {
					viewholder.tvName.setText(StringUtil.getMapValue(map, "name"));
			}else if (StringUtil.isSame(type,"86")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "prodname"));
			}else if (StringUtil.isSame(type,"87")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "myname"));
			}else if (StringUtil.isSame(type,"88") || StringUtil.isSame(type,"94")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "name"));
			}else if (StringUtil.isSame(type,"89")) {
				// The key here is "Key" with a capital K; map lookups are case-sensitive, so "key"
				// would not match.
				viewholder.tvName.setText(StringUtil.getMapValue(map, "Key"));
			}else if (StringUtil.isSame(type,"93")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "value"));
			}else if (StringUtil.isSame(type,String.valueOf(98))) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "name"));
			}else if (StringUtil.isSame(type,"97")) {
				viewholder.tvName.setText(StringUtil.getMapValue(map, "refersname"));
			}



		}
		return view;
		
	}

	class Viewholder {
		TextView tvName;
	}
}
