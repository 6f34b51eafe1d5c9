/*
 * Holds one socket to the ATM server and sends transactions over it for a Client_Threaded panel.
 * The constructor opens the socket at once, using the panel's host and port fields. sendReceive
 * then reads the server's RSA public key, writes the amount length and a SHA-1 digest with
 * writeUTF, and finally writes the RSA-encrypted transaction text. If the ciphertext cannot be
 * built or the key cannot be parsed, notSent closes the socket. The panel calls closeConnection
 * before reconnecting or quitting.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

class ConnectServer extends Thread
{
	/**
	 * The panel that supplies the host, port and transaction fields and receives the log lines.
	 */
	Client_Threaded source;
	String host;
	int port;
	Socket connection;
	InputStream inStream;
	DataInputStream inDataStream;
	OutputStream outStream;
	OutputStream outStream2;
	DataOutputStream outDataStream;
	String message;
	String message2;
	String message3;
	String message4;
	String message5;
	PublicKey pubKey;
	//Constants
	public static final String DEFAULT_HOST = "atm-server.example";
	public static final int  DEFAULT_PORT = 8901;
	  
	// constructor
	ConnectServer(Client_Threaded c)
	{
		// grab a copy of the "calling" object
		source = c;

		// set up the connection
		connectServer();
	}
	
	public void run(){//not used	
	}
	
	// method used to connect to the server
        //	------------------------------------
    	public void connectServer()  
    	{
    	    	//get host
    	    	host = source.hostDisplay.getText();
    	    	// An empty host field falls back to the panel's DEFAULT_HOST.
    	    	if (host.equals("")) 
				{
					host = source.DEFAULT_HOST;
				} 
		    	// get port number
		    	if (!source.portDisplay.getText().equals(""))
				{
	    			// Port text that is not a number makes parseInt throw NumberFormatException,
	    			// which nothing here catches.
	    			port = Integer.parseInt(source.portDisplay.getText());
				}
				else
				{
					port = source.DEFAULT_PORT;
				}

				// set up the network connection
				try {
					connection = new Socket(host,port);
					outStream = connection.getOutputStream();
					// outStream and outDataStream both write to the same socket output, so the
					// writeUTF messages and the raw ciphertext share one byte stream in the order
					// they are written.
					outStream2 = connection.getOutputStream();
					outDataStream = new DataOutputStream(outStream2);
					inStream = connection.getInputStream();
					inDataStream = new DataInputStream(inStream);
					source.logDisplay.setText("Socket created: \n" +
										  "  connecting to server "+host+":"+port+"\n\n");

				} catch (IOException except) {
					source.logDisplay.setText("Error connecting to server\n");
					except.printStackTrace();
					// A failed connect ends the whole program with status 1.
					System.exit(1);
				}
	}
		
	// method used to handle server-client interaction
        //	-----------------------------------------
	public void sendReceive()
	{
		try {
			// Each call reads a fresh key before sending, so the server must send its key once per
			// transaction. A single read fills at most 1024 bytes of this buffer.
			byte[] myBuff = new byte[1024];
			// the server sends its encoded RSA public key first
			inStream.read(myBuff);
        	try{    
                X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(myBuff);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                pubKey = keyFactory.generatePublic(pubKeySpec);
            } catch (NoSuchAlgorithmException e1) {
                notSent(e1);
                return;
            } catch (InvalidKeySpecException e2) {
                notSent(e2);
                return;
            }

                String pin = source.pinDisplay.getText();
                String mo = source.money.getText();
                int megethos = mo.length();
                // Only the amount's character count is sent first, as decimal text: an amount of
                // "250" sends "3".
                message = String.valueOf(megethos);
                outDataStream.writeUTF(message);
                String account = source.accountnumber.getText();
		        String operation = source.operation.getText();
                
                // The four fields are joined with no separator: PIN "1234", account "5678", amount
                // "250" and operation "+" give "12345678250+".
                String allTogether = pin+account+mo+operation;
                byte[] digest = sha1sum(allTogether);
                // The 20 digest bytes are decoded into a String with the platform charset, not
                // hex-encoded, before writeUTF sends them.
                String output = new String(digest);
                outDataStream.writeUTF(output);

				try {
        	        Cipher rsaCipher = Cipher.getInstance("RSA");
	                rsaCipher.init(Cipher.ENCRYPT_MODE, pubKey);
					byte[] cleartext = allTogether.getBytes();
				    // RSA limits how many bytes one doFinal call can encrypt. A longer joined
				    // string raises IllegalBlockSizeException and goes to notSent.
				    byte[] ciphertext = rsaCipher.doFinal(cleartext);
				    outStream.write(ciphertext);					
				} catch (NoSuchAlgorithmException e1) {
					notSent(e1);
				} catch (InvalidKeyException e2) {
					notSent(e2);
				} catch (IllegalBlockSizeException e3) {
					notSent(e3);
				} catch (BadPaddingException e4) {
					notSent(e4);
				} catch (NoSuchPaddingException e2) {
					notSent(e2);
				}

			}
		catch (EOFException except) {
			// End of stream closes the socket, while any other IOException is only logged and
			// leaves the socket open.
			source.logDisplay.append("EOF received\n");
			closeConnection();
		}
		catch (IOException e) {
			source.logDisplay.append("IOException\n");
			e.printStackTrace();
		}
	}
	
	// a transaction that cannot be sent would leave the server waiting for it: close the connection
	void notSent(Exception e)
	{
		System.out.println(e);
		source.logDisplay.append("Transaction not sent, connection closed: " + e + "\n");
		closeConnection();
	}

	// method used to close the connection to the server
        //	-----------------------------------------
	public void closeConnection() 
	{
		try {
        	connection.close();
        } catch (IOException except) {
   			source.logDisplay.append("  Error clossing conncetion\n");
   			except.printStackTrace();
        }
	}

	/**
	 * Returns the SHA-1 digest of the string's platform-charset bytes, or prints the error and
	 * returns null if the digest cannot be computed.
	 */
	public static byte[] sha1sum(String msg) {
		byte[] msgByte = msg.getBytes();
		try {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			sha1.update(msgByte);
			return sha1.digest();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return null;
	}
}
