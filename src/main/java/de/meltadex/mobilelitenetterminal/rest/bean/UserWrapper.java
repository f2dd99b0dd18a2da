package de.meltadex.mobilelitenetterminal.rest.bean;

/**
 * One back-office user (getUsers, GetActiveUser). Gson fills the fields by name; a key that
 * is missing keeps the default below.
 */
public class UserWrapper {
	
	private int id;
	
	private String password = "";
	
	private String login = "";
	
	private String name = "";
	
	private boolean active;
	
	private int status;
	
	private String settings = "";
	
	public UserWrapper() {
	}

	public int getId() {
		return id;
	}

	public String getPassword() {
		return password;
	}

	public String getLogin() {
		return login;
	}

	public String getName() {
		return name;
	}

	public boolean isActive() {
		return active;
	}

	public int getStatus() {
		return status;
	}

	public String getSettings() {
		return settings;
	}

}
