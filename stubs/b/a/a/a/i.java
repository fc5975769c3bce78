// Stand-in for the shrunk JSON library's parser (shrunk name "i"), handing on to the platform's
// org.json: objects become maps, arrays b.a.a.a_2 lists, null null, numbers Integer, Long or
// Double. Mode 1 (strict) also refuses text after the value; other modes ignore it.
package b.a.a.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class i {

	private final boolean strict;

	public i(int mode) {
		strict = mode == 1;
	}

	/** parse */
	public Object a(String json) throws n {
		try {
			JSONTokener tokener = new JSONTokener(json);
			Object value = tokener.nextValue();
			if (strict && tokener.nextClean() != 0) {
				throw new JSONException("text after the value");
			}
			return convert(value);
		} catch (JSONException e) {
			throw new n(e.getMessage(), e);
		}
	}

	private static Object convert(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, convert(object.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			b.a.a.a_2 list = new b.a.a.a_2();
			for (int k = 0; k < array.length(); k++) {
				list.add(convert(array.get(k)));
			}
			return list;
		}
		return value == JSONObject.NULL ? null : value;
	}
}
