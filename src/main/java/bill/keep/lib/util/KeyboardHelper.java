/*
 * Binds a KeyboardView to an EditText. The constructor loads the key layout and routes every key
 * through the private action listener into onKey, which only ever edits the end of the text.
 * Callers build it, optionally set an OnDoneListener, and call showKeyboard to make the view
 * visible; nothing here hides it again.
 */
package bill.keep.lib.util;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import jzfd.wbji.kbdwry.R;

/**
 * Types an amount into an EditText from the record screen's own number keyboard
 * (res/xml/bill_keyboard.xml): digits and one ".", delete, clear, and done, which tells the
 * listener.
 */
public class KeyboardHelper {

    public interface OnDoneListener {
        void onDone();
    }

    private final KeyboardView keyboardView;
    private final EditText editText;
    private OnDoneListener listener;

    public KeyboardHelper(KeyboardView keyboardView, EditText editText) {
        this.keyboardView = keyboardView;
        this.editText = editText;
        // TYPE_NULL stops the system keyboard from editing the field, so this key layout is the
        // only way to type into it.
        editText.setInputType(InputType.TYPE_NULL);
        keyboardView.setKeyboard(new Keyboard(editText.getContext(), R.xml.bill_keyboard));
        keyboardView.setEnabled(true);
        // Turns off the key preview pop-ups that would otherwise appear while keys are pressed.
        keyboardView.setPreviewEnabled(false);
        // actionListener is a field initialiser, and those run before the constructor body, so it
        // is already set when it is passed here.
        keyboardView.setOnKeyboardActionListener(actionListener);
    }

    public void setListener(OnDoneListener listener) {
        this.listener = listener;
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    /** What a key does to the amount; KeyboardView's listener hands each key here. */
    public void onKey(int primaryCode) {
        Editable text = editText.getText();
        // Every edit acts on the end of the text and ignores the cursor position.
        int end = text.length();
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                // With empty text there is no character to remove, so delete does nothing.
                if (end > 0) {
                    text.delete(end - 1, end);
                }
                break;
            case Keyboard.KEYCODE_CANCEL:
                text.clear();
                break;
            case Keyboard.KEYCODE_DONE:
                // Done does nothing when no listener has been set.
                if (listener != null) {
                    listener.onDone();
                }
                break;
            default:
                // One decimal point at most, so the amount stays a number.
                if (primaryCode == '.' && text.toString().contains(".")) {
                    break;
                }
                // Any other code is appended as the character with that code, so the layout's key
                // codes must be the character codes of the symbols they type; for example, 49
                // appends 1.
                text.append(Character.toString((char) primaryCode));
                break;
        }
    }

    private final KeyboardView.OnKeyboardActionListener actionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Only key events are used; press, release, text and swipe events are ignored.
            KeyboardHelper.this.onKey(primaryCode);
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
