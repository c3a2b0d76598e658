// Stand-in for the app's cloud (see CloudServer): an answer with a non-zero code.
package server;

/** Thrown by a handler to answer {"code":code,"msg":msg}. */
public class Fail extends Exception {

    public final int code;

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
