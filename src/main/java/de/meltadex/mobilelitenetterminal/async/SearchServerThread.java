/*
 * Scans the device's /24 subnet for hosts that accept a TCP connection on the REST server port,
 * collecting each responding address in serverIpList. run does one scan and then sets isStopped,
 * also after a failure, so a caller can poll isStopped and then read getServerIpList. The list is
 * a synchronized Vector and the flag is volatile, as both are read from other threads.
 */
package de.meltadex.mobilelitenetterminal.async;

import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Vector;

public class SearchServerThread extends  Thread {

	private volatile boolean isStopped = false;

	private volatile Vector<String> serverIpList = new Vector<String> ();

	public boolean isStopped() {
		return isStopped;
	}

	public void run() {
		try{
			searchServerIpList();
		}catch( Exception ex ) {
		}
		isStopped = true;
	}

	public Vector<String> getServerIpList() {
		return serverIpList;
	}

	public void searchServerIpList() {
		try{
			// Sets a process-wide system property, not one limited to this scan.
			System.setProperty("http.keepAlive", "false");
			// Host parts 2 through 254 are tried, because the upper bound is exclusive.
			int startScanIPLastValue = 2;
			int finishScanIPLastValue = 255;
			// With a 200 ms connect timeout plus a 50 ms pause after each failure, a scan that
			// finds no hosts takes up to about 63 s.
			int timeoutConnection = 200;

			String[] localIPArray = DevicesUtil.getLocalIpAddressArray();
			// Without a local address no scan happens, and run still sets isStopped afterwards.
			if (localIPArray == null)
				return;
			String checkIpPrefix = localIPArray[0] + "." + localIPArray[1] + "." + localIPArray[2];
			String localIPString = localIPArray[0] + "." + localIPArray[1] + "." + localIPArray[2] + "."
					+ localIPArray[3];

			int checkIpPortValue = Constants.REST_SERVER_PORT;
			for (int i = startScanIPLastValue; i < finishScanIPLastValue; ++i) {
				String searchIpAdress = checkIpPrefix + "." + i;
				if (localIPString.equals(searchIpAdress)) {
					continue;
				}
				try {
					SocketAddress sockaddr = new InetSocketAddress(searchIpAdress, checkIpPortValue);
					Socket sock = new Socket();
					sock.connect(sockaddr, timeoutConnection);
					sock.close();
					// Added only after connect succeeded; refused or timed-out hosts land in the
					// catch.
					serverIpList.add(searchIpAdress + "");
				} catch (Exception ex) {
					DevicesUtil.Sleep(50);
				}
			}
		}catch( Exception ex ) {
		}

		isStopped = true;
		interrupt();
	}
}
