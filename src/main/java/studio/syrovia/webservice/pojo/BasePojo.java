package studio.syrovia.webservice.pojo;

import android.content.Context;
import android.widget.Toast;

import java.io.Serializable;
import java.util.List;

/**
 * Common envelope of every API response: success flag, error list and message, with the payload
 * in the subclass's data field. success is kept as text so that 1/0 and true/false both parse.
 */
public class BasePojo implements Serializable {

    String success;
    List<String> error;
    String message;

    public boolean isSuccess() {
        return success != null && (success.equals("1") || success.equalsIgnoreCase("true"));
    }

    public List<String> getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    /**
     * False for a null body. Shows nothing: callers show their own error on failure.
     */
    public static boolean isSuccess(Context context, BasePojo body) {
        return body != null && body.isSuccess();
    }

    /**
     * Shows the first error, or else the message, as a Toast. Nothing for a null body or when
     * both are empty.
     */
    public static void showMessage(Context context, BasePojo body) {
        if (body == null)
            return;
        if (body.getError() != null && !body.getError().isEmpty()) {
            Toast.makeText(context, "" + body.getError().get(0), Toast.LENGTH_SHORT).show();
        } else if (body.getMessage() != null && !body.getMessage().isEmpty()) {
            Toast.makeText(context, body.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
