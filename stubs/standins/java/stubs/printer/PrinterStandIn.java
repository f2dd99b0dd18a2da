/*
 * STAND-IN for the network printers and displays the app prints to (raw TCP, "port 9100" style):
 * receipt printer 127.0.0.1:9100, saldo printer :9101, customer display :9102, multimedia display
 * :9103, orders-movement display :9104. It is no real device: one loopback listener per port
 * accepts each connection, reads it to its end (or until the read timeout) and writes the bytes
 * it got to a file of its own, <dir>/<port>/job-<n>.bin, n counting from 1 in the order the
 * connections end. Nothing is ever sent back. dir is the system property printer.jobs.dir,
 * default target/printer-jobs. start() empties the job files of its ports first.
 */
package stubs.printer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PrinterStandIn {

	public static final String HOST = "127.0.0.1";

	public static final int RECEIPT_PRINTER_PORT = 9100;
	public static final int SALDO_PRINTER_PORT = 9101;
	public static final int CUSTOMER_DISPLAY_PORT = 9102;
	public static final int MULTIMEDIA_DISPLAY_PORT = 9103;
	public static final int ORDERS_MOVEMENT_DISPLAY_PORT = 9104;

	public static final int[] PORTS = new int[] { RECEIPT_PRINTER_PORT, SALDO_PRINTER_PORT,
			CUSTOMER_DISPLAY_PORT, MULTIMEDIA_DISPLAY_PORT, ORDERS_MOVEMENT_DISPLAY_PORT };

	public static final String JOBS_DIR_PROPERTY = "printer.jobs.dir";
	public static final String DEFAULT_JOBS_DIR = "target/printer-jobs";

	/** A connection that sends nothing for this long is taken as ended. */
	public static final int READ_TIMEOUT_MILLIS = 5000;

	private final File jobsDir;
	private final int[] ports;
	private final Map<Integer, ServerSocket> serverSockets = new HashMap<Integer, ServerSocket>();
	private final Map<Integer, AtomicInteger> jobCounters = new HashMap<Integer, AtomicInteger>();
	private final List<Thread> threads = new ArrayList<Thread>();
	private volatile boolean running = false;

	/** All five ports, jobs under printer.jobs.dir (default target/printer-jobs). */
	public PrinterStandIn() {
		this(new File(System.getProperty(JOBS_DIR_PROPERTY, DEFAULT_JOBS_DIR)), PORTS);
	}

	public PrinterStandIn(File jobsDir, int... ports) {
		this.jobsDir = jobsDir;
		this.ports = ports.clone();
	}

	public File getJobsDir() {
		return jobsDir;
	}

	public synchronized void start() throws IOException {
		if (running) {
			return;
		}
		running = true;
		try {
			for (final int port : ports) {
				File portDir = getPortDir(port);
				portDir.mkdirs();
				for (File old : jobFiles(port)) {
					old.delete();
				}
				jobCounters.put(port, new AtomicInteger(0));

				final ServerSocket serverSocket = new ServerSocket();
				serverSocket.setReuseAddress(true);
				serverSocket.bind(new InetSocketAddress(InetAddress.getByName(HOST), port));
				serverSockets.put(port, serverSocket);

				Thread acceptThread = new Thread(new Runnable() {
					@Override
					public void run() {
						acceptLoop(port, serverSocket);
					}
				}, "printer-standin-" + port);
				acceptThread.setDaemon(true);
				acceptThread.start();
				threads.add(acceptThread);
			}
		} catch (IOException ex) {
			stop();
			throw ex;
		}
	}

	public synchronized void stop() {
		running = false;
		for (ServerSocket serverSocket : serverSockets.values()) {
			try {
				serverSocket.close();
			} catch (IOException ex) {
			}
		}
		serverSockets.clear();
		for (Thread thread : threads) {
			try {
				thread.join(1000);
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
			}
		}
		threads.clear();
	}

	private void acceptLoop(final int port, ServerSocket serverSocket) {
		while (running && !serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				Thread handler = new Thread(new Runnable() {
					@Override
					public void run() {
						handleConnection(port, socket);
					}
				}, "printer-standin-" + port + "-job");
				handler.setDaemon(true);
				handler.start();
			} catch (IOException ex) {
				// closed by stop()
			}
		}
	}

	private void handleConnection(int port, Socket socket) {
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		try {
			socket.setSoTimeout(READ_TIMEOUT_MILLIS);
			InputStream in = socket.getInputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				received.write(buffer, 0, count);
			}
		} catch (SocketTimeoutException ex) {
			// keep what came before the timeout
		} catch (IOException ex) {
			// keep what came before the error
		} finally {
			try {
				socket.close();
			} catch (IOException ex) {
			}
		}
		writeJob(port, received.toByteArray());
	}

	private void writeJob(int port, byte[] bytes) {
		int number = jobCounters.get(port).incrementAndGet();
		File portDir = getPortDir(port);
		File tmp = new File(portDir, ".job-" + number + ".tmp");
		File job = new File(portDir, "job-" + number + ".bin");
		try {
			FileOutputStream out = new FileOutputStream(tmp);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			// the job appears complete or not at all
			Files.move(tmp.toPath(), job.toPath(), StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException ex) {
			System.err.println("PrinterStandIn: cannot write " + job + ": " + ex);
		}
	}

	// -----------------------------------------------------
	// For tests
	// -----------------------------------------------------
	public File getPortDir(int port) {
		return new File(jobsDir, String.valueOf(port));
	}

	/** The job files of a port, ordered by their number. */
	public List<File> jobFiles(int port) {
		File[] files = getPortDir(port).listFiles();
		List<File> jobs = new ArrayList<File>();
		if (files == null) {
			return jobs;
		}
		for (File file : files) {
			if (file.getName().matches("job-[0-9]+\\.bin")) {
				jobs.add(file);
			}
		}
		jobs.sort(Comparator.comparingInt(PrinterStandIn::jobNumber));
		return jobs;
	}

	public int jobCount(int port) {
		return jobFiles(port).size();
	}

	/** Job n (from 1) of a port, or null when there is none. */
	public byte[] readJob(int port, int number) throws IOException {
		File job = new File(getPortDir(port), "job-" + number + ".bin");
		return job.isFile() ? Files.readAllBytes(job.toPath()) : null;
	}

	/** The bytes of every job of a port, ordered by job number. */
	public List<byte[]> readJobs(int port) throws IOException {
		List<byte[]> jobs = new ArrayList<byte[]>();
		for (File job : jobFiles(port)) {
			jobs.add(Files.readAllBytes(job.toPath()));
		}
		return jobs;
	}

	/** Waits until the port has at least count jobs; false when the timeout ran out first. */
	public boolean waitForJobs(int port, int count, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (jobCount(port) < count) {
			if (System.currentTimeMillis() >= end) {
				return false;
			}
			Thread.sleep(50);
		}
		return true;
	}

	private static int jobNumber(File job) {
		String name = job.getName();
		return Integer.parseInt(name.substring(4, name.length() - 4));
	}

	/**
	 * Runs the stand-in on all five ports (or on the ports given as arguments) until the process
	 * is ended.
	 */
	public static void main(String[] args) throws Exception {
		int[] ports = PORTS;
		if (args.length > 0) {
			ports = new int[args.length];
			for (int index = 0; index < args.length; index++) {
				ports[index] = Integer.parseInt(args[index]);
			}
		}
		final PrinterStandIn standIn = new PrinterStandIn(
				new File(System.getProperty(JOBS_DIR_PROPERTY, DEFAULT_JOBS_DIR)), ports);
		standIn.start();
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			@Override
			public void run() {
				standIn.stop();
			}
		}));
		System.out.println("PrinterStandIn listening on " + HOST + " ports " + Arrays.toString(ports)
				+ ", jobs in " + standIn.getJobsDir().getAbsolutePath());
		Thread.currentThread().join();
	}
}
