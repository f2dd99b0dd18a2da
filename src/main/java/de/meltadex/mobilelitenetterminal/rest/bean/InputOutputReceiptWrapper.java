/*
 * Holds one cash-in or cash-out entry: an amount, a comment, a session id and two direction flags,
 * with plain accessors and a toString for logging.
 */
package de.meltadex.mobilelitenetterminal.rest.bean;

public class InputOutputReceiptWrapper {
	
	private float Sum;
	
	/**
	 * Has no initializer, so it and SessionId are null until set, and toString then prints "null".
	 */
	private String Comment;
	
	private String SessionId;
	
	/**
	 * Input and Output are stored separately, and nothing in this class keeps exactly one of them
	 * true.
	 */
	private boolean Input;
	
	private boolean Output;

	public float getSum() {
		return Sum;
	}

	public void setSum(float sum) {
		Sum = sum;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}
	
	public String getSessionId() {
		return SessionId;
	}

	public void setSessionId(String sessionId) {
		SessionId = sessionId;
	}


	public boolean isInput() {
		return Input;
	}

	public void setInput(boolean input) {
		Input = input;
	}

	public boolean isOutput() {
		return Output;
	}

	public void setOutput(boolean output) {
		Output = output;
	}

	public String toString() {
		return "InputOutputReceiptWrapper [Sum=" + Sum + ", Comment=" + Comment
				+ ", SessionId=" + SessionId
				+ ", Input=" + Input + ", Output=" + Output 
				+ "]";
	}

}
