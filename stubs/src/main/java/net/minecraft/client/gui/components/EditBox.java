// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_94153_(Predicate<String> filter) { this.filter = filter; } // setFilter

    public void m_94151_(Consumer<String> responder) { this.responder = responder; } // setResponder

    /** Kept only if the filter accepts it, then the responder runs. */
    public void m_94144_(String value) { // setValue
        if (!filter.test(value)) return;
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    public String m_94155_() { return value; } // getValue

    /** The host's typing: each character makes a new value that goes through setValue. */
    public void type(String text) {
        for (char c : text.toCharArray()) m_94144_(value + c);
    }

    /** The host's backspace. */
    public void erase() {
        if (!value.isEmpty()) m_94144_(value.substring(0, value.length() - 1));
    }

    @Override
    protected String state() { return " value \"" + value + "\""; }
}
