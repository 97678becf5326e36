/*
 * Call load before reading values, which stays null until then. A country matching BR in any case
 * gets Portuguese text; any other country, or null, gets English.
 */
package br.com.zalriria.ui;

import java.util.HashMap;
import java.util.Map;

public class LanguageManager {

	public static Map<String, String> values;

	public static void load(String country) {
		values = new HashMap<String, String>();

		if ("BR".equalsIgnoreCase(country)) {
			values.put("newgame", "Novo Jogo");
		}else{
			values.put("newgame", "New Game");
		}
	}
}
