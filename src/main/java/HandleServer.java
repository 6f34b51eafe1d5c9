/*
 * Serves one client socket on its own thread and repeats a fixed exchange until the client closes.
 * Each round sends the server's encoded public key, then reads the money-field length and a digest
 * as UTF strings, then reads a 128-byte RSA block. The block is decrypted with the server's
 * private key, hashed with sha1sum and compared with the received digest. On a match the fields
 * are cut out, shown in the Server_Threaded text fields and passed to DataBase. Crypto and parsing
 * errors are printed and the loop continues, while EOF or other I/O errors end the thread.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

class HandleServer extends Thread {//service a  request
    Server_Threaded source;//originator of thread

    Socket connection;//connection to client
    InputStream inStream;
    InputStream inStream2;
    DataInputStream inDataStream;//Client 's inputstream
    OutputStream outStream;
    DataOutputStream outDataStream;
    //Client 's outputstream
    String message;
    String message2;
    String message3;
    String message4;
    String message5;

    byte data[];

    HandleServer(Socket socket, Server_Threaded server) {

        this.connection = socket;
        this.source = server;

    }

    @Override
    public void run() {
        InetAddress inet = connection.getInetAddress();
        String origin = inet.getHostName();//get hostname of client
        int originport = connection.getPort();

        source.logDisplay.append("Adding Client: \n  " + origin + ":"
                + originport + "\n\n");

        try {
            outStream = connection.getOutputStream();
            outDataStream = new DataOutputStream(outStream);
            inStream = connection.getInputStream();
            inStream2 = connection.getInputStream();

            inDataStream = new DataInputStream(inStream2);

            while (true) {

                // The key is sent again at the start of every round, so the client must read it
                // before each request.
                byte[] pubkey_array = source.pub.getEncoded();
                outStream.write(pubkey_array);

                message = inDataStream.readUTF();
                int moneyLength = Integer.parseInt(message);
                message2 = inDataStream.readUTF();


                try {
                    // readFully blocks until all 128 bytes arrive and throws EOFException if the
                    // client closes first.
                    byte[] ciphertext = new byte[128];
                    inDataStream.readFully(ciphertext);

                    Cipher rsaCipher = Cipher.getInstance("RSA");
                    rsaCipher.init(Cipher.DECRYPT_MODE, source.priv);
                    byte[] cleartext = rsaCipher.doFinal(ciphertext);
                    String plainText = new String(cleartext);
                    byte[] digest = sha1sum(plainText);
                    // The digest bytes become a String in the default charset before the
                    // comparison, so the client's digest text must match that conversion exactly.
                    String output = new String(digest);


                    if (output.equals(message2)) {

                        // Expects a 4-character pin, then a 5-character account, then moneyLength
                        // characters of amount, then the operation. For example, with moneyLength
                        // 3, 123456789250+ gives pin 1234, account 56789, money 250 and operation
                        // +. Text that is too short throws StringIndexOutOfBoundsException, which
                        // is caught below.
                        String pinPart = plainText.substring(0, 4);
                        String accountPart = plainText.substring(4, 9);
                        String moneyPart = plainText.substring(9, 9 + moneyLength);
                        String operationPart = plainText.substring(9 + moneyLength);
                        source.pinDisplay.setText(pinPart);
                        source.money.setText(moneyPart);
                        source.accountnumber.setText(accountPart);
                        source.operation.setText(operationPart);
                        // Runs on this connection's thread; a NumberFormatException from
                        // DataBase's parsing is caught by the handler below.
                        new DataBase(moneyPart, accountPart, pinPart, operationPart);

                    } else
                        System.out.println("Kapoios exei epemvei sti mesi tis sinallagis!!!");
                } catch (NoSuchAlgorithmException e1) {
                    System.out.println(e1);
                } catch (InvalidKeyException e2) {
                    System.out.println(e2);
                } catch (IllegalBlockSizeException e3) {
                    System.out.println(e3);
                } catch (BadPaddingException e4) {
                    System.out.println(e4);
                } catch (NoSuchPaddingException e2) {
                    System.out.println(e2);
                } catch (NumberFormatException | StringIndexOutOfBoundsException e5) {
                    System.out.println(e5);
                }
            }
        }
        catch (EOFException except) {
            // The normal end of a session: a read hits end of stream, and only this path closes
            // the socket.
            source.logDisplay.append("  Connection closed by Client\n\n");
            try {
                connection.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        catch (IOException e) {
            source.logDisplay.append(
                    "  Connection closed abormally\n");
            e.printStackTrace();
        }

    }

    /**
     * Returns the 20-byte SHA-1 digest of the string's default-charset bytes, or null if any
     * exception occurs.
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
