/*
 * Bundles the parameters for one card payment request: the amount, serial-port settings and a
 * network endpoint, exposed both as public fields and through getter/setter pairs. The no-argument
 * constructor fills in the connection defaults. The three-argument constructor runs it first and
 * then overrides only the amount, address and network port.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

public class EcContainerWrapper {
	
	public int PaymentSum;
	
	public String Port;
	
	public int BaudRate;
	
	public int StopBits;
	
	public boolean NetworkZvt;
	
	public String ZvtIpAddress;
	
	public int ZvtNetworkPort;

	/**
	 * PaymentSum is not assigned here, so it keeps the int default 0 until a setter or the other
	 * constructor sets it.
	 */
	public EcContainerWrapper() {
		
		Port = "COM3";
		BaudRate = 9600;
		StopBits = 1;
		
		NetworkZvt = true;
		ZvtIpAddress = "";
		ZvtNetworkPort = 22000;
		
	}
	
	public EcContainerWrapper(int paymentSum, String zvtIpAddress, int zvtNetworkPort) {
		// The this() call must stay first so the serial defaults and NetworkZvt true are set. For
		// example, new EcContainerWrapper(500, ip, 20007) gives Port "COM3", BaudRate 9600,
		// StopBits 1, PaymentSum 500 and ZvtNetworkPort 20007.
		this();
		this.PaymentSum = paymentSum;
		this.ZvtIpAddress = zvtIpAddress;
		this.ZvtNetworkPort = zvtNetworkPort;
	}

	public int getPaymentSum() {
		return PaymentSum;
	}

	public void setPaymentSum(int paymentSum) {
		PaymentSum = paymentSum;
	}

	public String getPort() {
		return Port;
	}

	public void setPort(String port) {
		Port = port;
	}

	public int getBaudRate() {
		return BaudRate;
	}
	
	public void setBaudRate(int baudRate) {
		BaudRate = baudRate;
	}

	public int getStopBits() {
		return StopBits;
	}

	public void setStopBits(int stopBits) {
		StopBits = stopBits;
	}

	public boolean isNetworkZvt() {
		return NetworkZvt;
	}

	public void setNetworkZvt(boolean networkZvt) {
		NetworkZvt = networkZvt;
	}

	public String getZvtIpAddress() {
		return ZvtIpAddress;
	}

	public void setZvtIpAddress(String zvtIpAddress) {
		ZvtIpAddress = zvtIpAddress;
	}
	
	public int getZvtNetworkPort() {
		return ZvtNetworkPort;
	}

	public void setZvtNetworkPort(int zvtNetworkPort) {
		ZvtNetworkPort = zvtNetworkPort;
	}

	public String toString() {
		return "EcContainerWrapper [PaymentSum=" + PaymentSum + ", Port="
				+ Port + ", BaudRate=" + BaudRate + ", StopBits=" + StopBits
				+ ", NetworkZvt=" + NetworkZvt + ", ZvtIpAddress=" + ZvtIpAddress
				+ ", ZvtNetworkPort=" + ZvtNetworkPort + "]";
	}

}
