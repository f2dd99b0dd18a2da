/*
 * Looks up users from the MemoryDBModul cache or, when that is empty, from the REST server on each
 * call. Every lookup scans getAllUsers in order and skips null entries. It returns the first user
 * whose password, id, login or name matches, or null when none does.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.bean.User;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.rest.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTModul;

import java.util.ArrayList;
import java.util.Iterator;

public class UsersModul
{
	private static final String LOG_TAG = "UsersModul";

	private static final boolean PRINT_LOG = false;


	public static int getUsersItemsCount() 
	{
		ArrayList<User> usersList = getAllUsers();
		if( usersList == null ) {
			return 0;
		}

		return usersList.size();
	}


	// uses the cached users if present, otherwise loads them from the REST server without caching them
	public static ArrayList<User> getAllUsers() 
	{
		if( MemoryDBModul.ALL_DB_USERS != null && MemoryDBModul.ALL_DB_USERS.size() > 0 ) {
			return MemoryDBModul.ALL_DB_USERS;
		}

		ArrayList<User> usersList = RESTWrapperBeansConverter.convertUserWrapperListToUserList(
				RESTModul.getRESTUsersList( Constants.SERVER_IP, Constants.REST_SERVER_PORT ) );

		if( usersList == null ) {
			return new ArrayList<User>();
		}

		return usersList;
	}


	public static String getUserPasswordFromDB(String password) 
	{
		// The match uses equals, so the result is either the given password, when some user has
		// it, or the empty string.
		User user = getUserByPassword(password);
		if( user == null ) {
			return "";
		}

		return user.getPassword();
	}


	public static User getUserByPassword(String password) 
	{
		User user;

		ArrayList<User> allUsers = getAllUsers();

		Iterator <User> iterator =  allUsers.iterator();
		while( iterator.hasNext() ) {

			user = iterator.next();
			if( user == null ) {
				continue;
			}

			// equals is called on the stored password, so a null argument finds no user.
			if( user.getPassword().equals(password) ) {
				return user;
			}
		} 

		return null;
	}


	public static User getUserByID(int userID) 
	{
		User user;

		ArrayList<User> allUserList = getAllUsers();

		Iterator <User> iterator =  allUserList.iterator();
		while( iterator.hasNext() ) {

			user = iterator.next();
			if( user == null ) {
				continue;
			}

			// With duplicate ids, the user earlier in the list is returned.
			if( user.getId() == userID ) {
				return user;
			}
		} 

		return null;
	}


	public static User getUserByLogin(String login) 
	{
		User user;

		ArrayList<User> allUserList = getAllUsers();

		Iterator <User> iterator =  allUserList.iterator();
		while( iterator.hasNext() ) {

			user = iterator.next();
			if( user == null ) {
				continue;
			}

			if( user.getLogin().equals(login) ) {
				return user;
			}
		} 

		return null;
	}


	public static User getUserByName(String name) 
	{
		User user;

		ArrayList<User> allUserList = getAllUsers();

		Iterator <User> iterator =  allUserList.iterator();
		while( iterator.hasNext() ) {

			user = iterator.next();
			if( user == null ) {
				continue;
			}

			if( user.getName().equals(name) ) {
				return user;
			}
		} 

		return null;
	}

}
