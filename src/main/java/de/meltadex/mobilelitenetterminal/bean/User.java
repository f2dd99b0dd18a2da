package de.meltadex.mobilelitenetterminal.bean;

import java.io.Serializable;
import de.meltadex.mobilelitenetterminal.config.Constants;
import java.util.regex.Pattern;

/**
 * Holds one user (Bedienung) of the terminal with login, password and rights.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 37L;

	private int id;

	private String password = "";

	private String login = "";

	private String name = "";

	private boolean aktiv;

	private int status;

	private String userSettings = "";

	public User() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isAktiv() {
		return aktiv;
	}

	public void setAktiv(boolean aktiv) {
		this.aktiv = aktiv;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUserSettings() {
		return userSettings;
	}

	public void setUserSettings(String userSettings) {
		this.userSettings = userSettings;
	}

	/**
	 * Right flag of this user at the given index (Constants.USER_SETTINGS_ARRAY_*). The settings
	 * come as one text of flags separated by Constants.STRING_ARRAYS_SEPARATER, e.g.
	 * "1,1,0,1,..."; "1" or "true" grants the right. A missing flag gives false.
	 */
	public boolean getUserSetting(int index) {
		if (userSettings == null || index < 0) {
			return false;
		}
		String[] userSettingsArray = userSettings.split(Pattern.quote(Constants.STRING_ARRAYS_SEPARATER));
		if (index >= userSettingsArray.length) {
			return false;
		}
		String userSetting = userSettingsArray[index].trim();
		return userSetting.equals("1") || userSetting.equalsIgnoreCase("true");
	}
}
