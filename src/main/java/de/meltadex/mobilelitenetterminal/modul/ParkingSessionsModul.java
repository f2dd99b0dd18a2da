/*
 * Supplies parking session lists and lookups for the terminal. Sessions come from the in-memory
 * MemoryDBModul list when it has entries; otherwise level details are fetched over REST, converted
 * to sessions and narrowed to the level named in Constants.SHOW_ONLY_LEVEL_WITH_NAME. The count
 * and lookup methods all go through getAllParkingSessions, so while the cache is empty each call
 * makes a new REST request. The other helpers turn a session list into a name array, a list
 * position or CSV text.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.bean.Level;
import de.meltadex.mobilelitenetterminal.bean.ParkingSession;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.rest.converter.RESTWrapperBeansConverter;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTModul;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;

import java.util.ArrayList;

public class ParkingSessionsModul {

	private static final String LOG_TAG = "ParkingSessionsModul";
	private static final boolean PRINT_LOG = false;
	
	
	
	/**
	 * Counts whatever getAllParkingSessions yields. With an empty cache and a level that has no
	 * sessions, that list holds only the default session, so the count is 1, not 0.
	 */
	public static int getParkingSessionsCount() {
		ArrayList<ParkingSession> allParkingSessions = getAllParkingSessions();
		
		return allParkingSessions != null ? allParkingSessions.size() : 0;
	}


	/**
	 * A cache with entries is returned as the same list object. Fetched sessions are not written
	 * back to MemoryDBModul here, so the fetch repeats on every call until the cache is filled
	 * elsewhere.
	 */
	public static ArrayList<ParkingSession> getAllParkingSessions() {
		
		if((MemoryDBModul.ALL_DB_PARKING_SESSIONS == null) || (MemoryDBModul.ALL_DB_PARKING_SESSIONS != null && MemoryDBModul.ALL_DB_PARKING_SESSIONS.size() == 0)) {
			
			ArrayList<ParkingSession> allParkingSessionsREST = RESTWrapperBeansConverter.convertLevelDetailWrapperListToParkingSessionList(RESTModul.getRESTLevelDetailsList(Constants.SERVER_IP, Constants.REST_SERVER_PORT));
						
			ArrayList<ParkingSession> allParkingSessions = getOnlyParkingSessionsByLevelName(allParkingSessionsREST, Constants.SHOW_ONLY_LEVEL_WITH_NAME);
			
			// A null filter result becomes an empty list and is returned at once. The default
			// session is added only for an empty list that is not null.
			if(allParkingSessions == null) {
				allParkingSessions = new ArrayList<ParkingSession>();
				return allParkingSessions;
			}
			
			// Defaultwert
			if(allParkingSessions == null || (allParkingSessions != null && allParkingSessions.size() == 0) ) {
				// Example: the named level exists but no session carries its ID, so the result is
				// a one-element list holding getDefaultParkingSession().
				allParkingSessions = new ArrayList<ParkingSession>();
				allParkingSessions.add(getDefaultParkingSession());
			}
			return allParkingSessions;
		} else {
			return MemoryDBModul.ALL_DB_PARKING_SESSIONS;
		}
		
		
	}
	
	
	/**
	 * If no level matches the name, the input list is returned as the same reference, which may be
	 * null. Otherwise a new list keeps, in input order, the non-null sessions whose level ID
	 * equals the level's ID.
	 */
	public static ArrayList<ParkingSession> getOnlyParkingSessionsByLevelName(ArrayList<ParkingSession> allParkingSessionsREST, String showOnlyLevelWithName) {
		Level level = LevelsModul.getLevelByName(showOnlyLevelWithName);
		if(level == null) {
			return allParkingSessionsREST; 
		}
		ArrayList<ParkingSession> allParkingSessions = new ArrayList<ParkingSession>();
		for(int i = 0; i<allParkingSessionsREST.size(); i++) {
			ParkingSession ps = allParkingSessionsREST.get(i);
			if(ps != null && ps.getParkingSessionLevelId() == level.getLevelId()) {
				allParkingSessions.add(ps);
			}
		}
		return allParkingSessions;
	}
	/**
	 * Builds a new object on each call. Only the ID and name are set, from Config; all other
	 * fields keep the ParkingSession defaults.
	 */
	public static ParkingSession getDefaultParkingSession() {
		ParkingSession defaultParkingSession = new ParkingSession();
		defaultParkingSession.setParkingSessionId(Config.DEFAULT_AKTIVE_SESSION_ID);
		defaultParkingSession.setParkingSessionName(Config.DEFAULT_AKTIVE_SESSION_NAME);
		return defaultParkingSession;
	}
	

	/**
	 * Parses the text with ParserUtils and delegates to the int overload.
	 */
	public  static ParkingSession getParkingSessionById(String sessionId) {
		int sessionIdInt = ParserUtils.getIntFromString(sessionId);
		return  getParkingSessionById(sessionIdInt);
	}
	
	/**
	 * Returns the first session in list order with a matching ID, skipping null entries, or null
	 * if none matches.
	 */
	public  static ParkingSession getParkingSessionById(int sessionId) {
		// Get DB Data
		ArrayList<ParkingSession> allParkingSessions = getAllParkingSessions();
		for(ParkingSession session : allParkingSessions) {
			if(session == null) continue;
			if(session.getParkingSessionId() == sessionId) return session;
		}
		return null;
	}
	
	/**
	 * Matching is an exact, case-sensitive equals on the session name. The first match wins.
	 */
	public  static ParkingSession getParkingSessionByName(String sessionName) {
		// Get DB Data
		ArrayList<ParkingSession> allParkingSessions = getAllParkingSessions();
		for(ParkingSession session : allParkingSessions) {
			if(session == null) continue;
			if(session.getParkingSessionName().equals(sessionName)) return session;
		}
		return null;
	}

	
	/**
	 * Returns 0 for null text and for no match. The text is trimmed first, so " Deck A " finds a
	 * session named "Deck A".
	 */
	public static int getParkingSessionIDByName(String text) {
		int sessionID = 0;
		if(text == null) return 0;
		text = text.trim();
		ParkingSession session = getParkingSessionByName(text);
		if(session != null) {
			sessionID =  session.getParkingSessionId();
		}
		
		return sessionID;
	}
	

	/**
	 * A null list gives an empty array. A null entry gives a null name at the same index, so array
	 * positions line up with list positions.
	 */
	public  static String[] getParkingSessionsNamesArrayFromParkingSessions(ArrayList<ParkingSession> allParkingSessions) {
		if(allParkingSessions == null) return new String[0];
		String[] parkingSessionsNames = new String[allParkingSessions.size()];
		for(int i = 0; i < allParkingSessions.size(); i++) {
			ParkingSession ses = allParkingSessions.get(i);
			parkingSessionsNames[i] = ses != null ? ses.getParkingSessionName() : null;
		}
		return parkingSessionsNames;
	}

	/**
	 * Returns the index of the first session with the ID. A null list and a missing ID both give
	 * 0, which is also the index of the first entry.
	 */
	public static int getParkingSessionListNumberFromByID(ArrayList<ParkingSession> parkingSessions, int sessionId) {
		if(parkingSessions == null) return 0;
		for(int i = 0; i < parkingSessions.size(); i++) {
			ParkingSession ses = parkingSessions.get(i);
			if(ses != null && ses.getParkingSessionId() == sessionId) {
				return i;
			}
		}
		return 0;
	}

	
	/**
	 * Each non-null session adds its toCSV() text plus Constants.LINE_END. A null list gives "",
	 * and two sessions give two terminated lines.
	 */
	public static String getCSVFromParkingSessionsVector(
			ArrayList<ParkingSession> data) {
		String allDataAsCSVString = "";
		if(data == null) return allDataAsCSVString;	
		for(int i = 0; i<data.size(); i++) {
			ParkingSession p = data.get(i);
			if(p != null) {
				allDataAsCSVString += p.toCSV() + Constants.LINE_END;
			}
		}
		return allDataAsCSVString;
	}


	
}
