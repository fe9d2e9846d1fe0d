/*
 * Presents a panel for picking a schematic file from a sbuilder/schematics folder, setting a
 * position and rotation, and sending a build request to the server. Clicking a list row loads that
 * file through SchematicLoader and stores it in both the data field and ClientSchematicManager. A
 * successful load enables the build button, and a failed load clears both copies and shows the
 * error. The coordinate fields, the rotation button and both checkboxes each call updatePreview,
 * which pushes the schematic, rotation and position into PreviewManager. Sending a request and
 * cancelling both go through m_7379_, which hides the preview first.
 */
package com.melnetia.gui;

import com.melnetia.build.SnapHelper;
import com.melnetia.network.BuildRequestPacket;
import com.melnetia.network.NetworkHandler;
import com.melnetia.schematic.SchematicData;
import com.melnetia.schematic.SchematicLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class PlacementScreen extends Screen {

    private static final int BG_W = 380;
    private static final int BG_H = 290;

    /**
     * Panel rectangles are recomputed in m_7856_ from the background origin, and the drawing code
     * and the click and scroll hit tests all read them.
     */
    private int x0, y0;
    private int listX, listY, listW, listH;
    private int infoX, infoY, infoW, infoH;
    private int coordY, coordH;

    /**
     * Set by refreshList and reused by load to resolve a chosen file name, so load relies on
     * refreshList having run first.
     */
    private File schematicsDir;
    /**
     * Holds file names only, in sorted order; selected and scroll are indexes into this list.
     */
    private final List<String> schematics = new ArrayList<>();
    /**
     * Index of the first visible row, kept within 0 to size minus maxVisible().
     */
    private int scroll = 0;
    /**
     * -1 means no row is highlighted.
     */
    private int selected = -1;

    private EditBox xField, yField, zField;
    private Button buildBtn, cancelBtn, refreshBtn, posBtn, rotBtn;
    private Checkbox clearAreaBox, snapBox;

    /**
     * The schematic shown in the info panel and previewed; null when nothing is loaded or the last
     * load failed.
     */
    private SchematicData data;
    /**
     * Empty means no error; drawInfo shows it truncated.
     */
    private String error = "";

    public PlacementScreen() {
        super(Component.m_237113_("SBuilder 1.1"));
    }

    /**
     * Rebuilds the whole layout. The BG_W by BG_H background is placed so its middle sits at half
     * of f_96543_ and f_96544_, and every panel and widget is then positioned relative to x0 and
     * y0.
     */
    @Override
    protected void m_7856_() {
        x0 = f_96543_ / 2 - BG_W / 2;
        y0 = f_96544_ / 2 - BG_H / 2;

        listX = x0 + 10;
        listY = y0 + 38;
        listW = 178;
        listH = 138;

        infoX = x0 + 198;
        infoY = y0 + 38;
        infoW = 172;
        infoH = 138;

        // The coordinate panel starts 8 pixels under the list, at y0 + 184.
        coordY = listY + listH + 8;
        coordH = 46;

        // Runs before the build button exists, which is why refreshList checks buildBtn for null.
        refreshList();

        refreshBtn = Button.m_253074_(Component.m_237113_("Refresh"), b -> refreshList())
                .m_252794_(x0 + 10, y0 + 10).m_253046_(60, 18).m_253136_();
        m_142416_(refreshBtn);

        // Each press advances the rotation a quarter turn (0, 90, 180, 270 and back to 0),
        // relabels the button and redraws the preview.
        rotBtn = Button.m_253074_(rotLabel(), b -> {
            ClientSchematicManager.setRotation(ClientSchematicManager.getNextRotation());
            b.m_93666_(rotLabel());
            updatePreview();
        }).m_252794_(x0 + 200, y0 + 10).m_253046_(168, 18).m_253136_();
        m_142416_(rotBtn);

        int fw = 72, fh = 16;
        // The fields sit 20 pixels into the coordinate panel, under the X, Y and Z labels that the
        // drawing method puts at coordY + 6.
        int fy = coordY + 20;
        int coordContentX = x0 + 10;

        xField = new EditBox(f_96547_, coordContentX, fy, fw, fh, Component.m_237113_("X"));
        // Accepts only an optional leading minus followed by digits; empty text or a lone minus
        // passes the filter, and parseInt later reads either as 0.
        xField.m_94153_(s -> s.isEmpty() || s.matches("-?\\d*"));
        xField.m_94151_(s -> updatePreview());
        m_142416_(xField);

        // The fields are spaced fw + 32 = 104 pixels apart, at offsets 0, 104 and 208, with the Me
        // button at 312; the drawing method repeats this spacing for the labels.
        yField = new EditBox(f_96547_, coordContentX + fw + 32, fy, fw, fh, Component.m_237113_("Y"));
        yField.m_94153_(s -> s.isEmpty() || s.matches("-?\\d*"));
        yField.m_94151_(s -> updatePreview());
        m_142416_(yField);

        zField = new EditBox(f_96547_, coordContentX + (fw + 32) * 2, fy, fw, fh, Component.m_237113_("Z"));
        zField.m_94153_(s -> s.isEmpty() || s.matches("-?\\d*"));
        zField.m_94151_(s -> updatePreview());
        m_142416_(zField);

        // Refills all three fields from the player's block position, then redraws the preview.
        posBtn = Button.m_253074_(Component.m_237113_("Me"), b -> { setPlayerPos(); updatePreview(); })
                .m_252794_(coordContentX + (fw + 32) * 3, fy - 1).m_253046_(36, fh + 2).m_253136_();
        m_142416_(posBtn);

        // The checkboxes sit 12 pixels under the coordinate panel, and the two large buttons sit
        // 24 pixels lower.
        int cbY = coordY + coordH + 12;
        int btnY = cbY + 24;

        // The override calls the parent's m_5691_ first, so updatePreview sees the new checkbox
        // state.
        clearAreaBox = new Checkbox(x0 + 10, cbY, 86, 20,
                Component.m_237113_("Clear area"), true, true) {
            @Override
            public void m_5691_() {
                super.m_5691_();
                updatePreview();
            }
        };
        m_142416_(clearAreaBox);

        snapBox = new Checkbox(x0 + 104, cbY, 124, 20,
                Component.m_237113_("Snap to ground"), false, true) {
            @Override
            public void m_5691_() {
                super.m_5691_();
                updatePreview();
            }
        };
        m_142416_(snapBox);

        buildBtn = Button.m_253074_(Component.m_237113_("BUILD"), b -> sendBuild())
                .m_252794_(x0 + 10, btnY).m_253046_(178, 22).m_253136_();
        // f_93623_ starts false; load, refreshList and the restore step below are the places that
        // turn it on or off.
        buildBtn.f_93623_ = false;
        m_142416_(buildBtn);

        cancelBtn = Button.m_253074_(Component.m_237113_("Cancel"), b -> m_7379_())
                .m_252794_(x0 + 198, btnY).m_253046_(172, 22).m_253136_();
        m_142416_(cancelBtn);

        // The fields exist only from this point, so setPlayerPos now actually fills them.
        setPlayerPos();

        // Reuses whatever schematic ClientSchematicManager already holds and highlights the list
        // row with the same name. If no listed file matches, data is still set, but no row is
        // selected and the build button stays off.
        if (ClientSchematicManager.hasSchematic()) {
            data = ClientSchematicManager.getLoadedSchematic();
            for (int i = 0; i < schematics.size(); i++) {
                if (schematics.get(i).equals(data.getName())) {
                    selected = i;
                    buildBtn.f_93623_ = true;
                    break;
                }
            }
        }

        // Shows the preview at the player's position for a restored schematic, or hides it when
        // data is null.
        updatePreview();
    }

    private Component rotLabel() {
        return Component.m_237113_("Rot: " + ClientSchematicManager.getRotation() + "°");
    }

    /**
     * Does nothing before the fields exist or when mc.f_91074_ is null, leaving the current text
     * in place.
     */
    private void setPlayerPos() {
        if (xField == null) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            BlockPos p = mc.f_91074_.m_20183_();
            xField.m_94144_(String.valueOf(p.m_123341_()));
            yField.m_94144_(String.valueOf(p.m_123342_()));
            zField.m_94144_(String.valueOf(p.m_123343_()));
        }
    }

    /**
     * Rebuilds the list from the folder and creates the folder if it is missing. It keeps regular
     * files whose names end in .schem or .schematic in any letter case, sorted with case-sensitive
     * String order. Any exception is stored in error rather than thrown. Afterwards, selected and
     * scroll are pulled back into range for the new size.
     */
    private void refreshList() {
        schematicsDir = new File(Minecraft.m_91087_().f_91069_, "sbuilder/schematics");
        schematics.clear();
        try {
            if (!schematicsDir.exists()) schematicsDir.mkdirs();
            File[] files = schematicsDir.listFiles();
            if (files != null) {
                Arrays.stream(files)
                        .filter(f -> f.isFile() && (f.getName().toLowerCase().endsWith(".schem") || f.getName().toLowerCase().endsWith(".schematic")))
                        .sorted(Comparator.comparing(File::getName))
                        .forEach(f -> schematics.add(f.getName()));
            }
        } catch (Exception e) {
            error = e.getMessage();
        }

        if (selected >= schematics.size()) selected = -1;
        int vis = maxVisible();
        // For example, 20 files with 7 visible rows cap scroll at 13; with 5 files it becomes 0.
        scroll = Math.max(0, Math.min(scroll, Math.max(0, schematics.size() - vis)));

        // Build is enabled only while both the screen and ClientSchematicManager hold a schematic.
        if (buildBtn != null)
            buildBtn.f_93623_ = data != null && ClientSchematicManager.hasSchematic();
    }

    /**
     * The first 16 pixels hold the heading and rows are 16 high, so a 138-pixel list shows (138 -
     * 16) / 16 = 7 rows.
     */
    private int maxVisible() {
        return (listH - 16) / 16;
    }

    /**
     * Resolves the name against schematicsDir. On success it publishes the result to
     * ClientSchematicManager, clears the error and enables build. On IOException both copies are
     * cleared, build is disabled and the message is shown, falling back to the exception's
     * toString when the message is null. Either way the preview is refreshed.
     */
    private void load(String name) {
        try {
            data = SchematicLoader.load(schematicsDir.toPath().resolve(name));
            ClientSchematicManager.setLoadedSchematic(data);
            error = "";
            if (buildBtn != null) buildBtn.f_93623_ = true;
            updatePreview();
        } catch (IOException e) {
            data = null;
            ClientSchematicManager.setLoadedSchematic(null);
            error = e.getMessage() != null ? e.getMessage() : e.toString();
            if (buildBtn != null) buildBtn.f_93623_ = false;
            updatePreview();
        }
    }

    /**
     * Does nothing without a schematic or when mc.f_91074_ is null. Coordinates come straight from
     * the fields, so unparsable text becomes 0.
     */
    private void sendBuild() {
        if (data == null) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        int x = parseInt(xField.m_94155_());
        int y = parseInt(yField.m_94155_());
        int z = parseInt(zField.m_94155_());

        // The Y sent is the typed value, not the snapped one the preview shows; the snap flag
        // travels with it, alongside the clear flag and the block list from toLocalList().
        NetworkHandler.CHANNEL.sendToServer(
            new BuildRequestPacket(data.getName(), data.getWidth(), data.getHeight(), data.getLength(),
                data.getOffsetX(), data.getOffsetY(), data.getOffsetZ(),
                x, y, z, ClientSchematicManager.getRotation(),
                clearAreaBox.m_93840_(), snapBox.m_93840_(), data.toLocalList())
        );
        // After the confirmation message, m_7379_ runs, which hides the preview before delegating
        // to the parent.
        mc.f_91074_.m_5661_(Component.m_237113_("Build request sent!").m_130940_(ChatFormatting.GREEN), false);
        m_7379_();
    }

    private void updatePreview() {
        // The preview is hidden when there is nothing to show or when mc.f_91073_ is null, since
        // the snap step below passes mc.f_91073_ to SnapHelper.
        if (data == null) {
            PreviewManager.setVisible(false);
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            PreviewManager.setVisible(false);
            return;
        }
        PreviewManager.setVisible(true);
        int x = parseInt(xField.m_94155_());
        int y = parseInt(yField.m_94155_());
        int z = parseInt(zField.m_94155_());
        // First update fills the rotated block list that the snap shift is computed from
        PreviewManager.update(data, ClientSchematicManager.getRotation(), x, y, z);

        // Without snapping, the second update repeats the first with the same Y. With snapping,
        // the shift is added, so a typed Y of 64 and a shift of -3 place the preview at 61.
        int sy = y;
        if (snapBox.m_93840_()) {
            int dy = SnapHelper.computeSnapShift(mc.f_91073_, new BlockPos(x, y, z),
                    data.getOffsetX(), data.getOffsetY(), data.getOffsetZ(), PreviewManager.getBlocks());
            sy = y + dy;
        }
        PreviewManager.update(data, ClientSchematicManager.getRotation(), x, sy, z);
    }

    /**
     * Trims first, then any failure yields 0: empty text, a lone minus, or a value past the int
     * range such as 99999999999.
     */
    private int parseInt(String s) {
        try { return Integer.parseInt(s.trim()); }
        catch (Exception e) { return 0; }
    }

    /**
     * Draws back to front: the backdrop from m_280273_, the main panel, the title bar, the list
     * and info panels, and the coordinate panel with its labels. Each Renderable in f_169369_ is
     * drawn last, so it lands over the filled panels.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g);
        g.m_280509_(x0, y0, x0 + BG_W, y0 + BG_H, 0xF0101018);
        frame(g, x0, y0, x0 + BG_W, y0 + BG_H, 0xFF585868);

        g.m_280509_(x0 + 1, y0 + 1, x0 + BG_W - 1, y0 + 28, 0xE8181820);
        g.m_280656_(x0, x0 + BG_W, y0 + 28, 0xFF484858);
        g.m_280056_(f_96547_, "SBuilder 1.1", x0 + 12, y0 + 10, 0xFFE8C86E, true);
        g.m_280488_(f_96547_, "Place .schem structures", x0 + 90, y0 + 12, 0xFF88888E);

        g.m_280509_(listX, listY, listX + listW, listY + listH, 0xD008080E);
        frame(g, listX, listY, listX + listW, listY + listH, 0xFF38384A);
        g.m_280488_(f_96547_, "Schematics", listX + 4, listY + 3, 0xFF70B8D0);
        drawList(g, mx, my);

        g.m_280509_(infoX, infoY, infoX + infoW, infoY + infoH, 0xD008080E);
        frame(g, infoX, infoY, infoX + infoW, infoY + infoH, 0xFF38384A);
        g.m_280488_(f_96547_, "Info", infoX + 4, infoY + 3, 0xFF70B8D0);
        drawInfo(g, infoX + 8, infoY + 18);

        g.m_280509_(x0 + 10, coordY, x0 + BG_W - 10, coordY + coordH, 0xD008080E);
        frame(g, x0 + 10, coordY, x0 + BG_W - 10, coordY + coordH, 0xFF38384A);

        int fw = 72;
        int lblY = coordY + 6;
        int cx = x0 + 10;
        // Each label is centred over its field at the field's left edge plus half of fw, minus 3.
        // fw and the 104-pixel spacing repeat the values from m_7856_ and must change together.
        g.m_280488_(f_96547_, "X", cx + fw / 2 - 3, lblY, 0xFFBBBBCC);
        g.m_280488_(f_96547_, "Y", cx + fw + 32 + fw / 2 - 3, lblY, 0xFFBBBBCC);
        g.m_280488_(f_96547_, "Z", cx + (fw + 32) * 2 + fw / 2 - 3, lblY, 0xFFBBBBCC);

        g.m_280656_(x0, x0 + BG_W, coordY + coordH + 10, 0xFF38384A);

        for (Renderable w : f_169369_) w.m_88315_(g, mx, my, pt);
    }

    /**
     * Rows are drawn from listY + 16, one every 16 pixels, starting at the scroll index; the
     * selected row's fill takes precedence over the hover fill.
     */
    private void drawList(GuiGraphics g, int mx, int my) {
        int vis = maxVisible();
        int entryH = 16;
        int startY = listY + 16;

        if (schematics.isEmpty()) {
            g.m_280137_(f_96547_, "§8No schematics", listX + listW / 2, startY + 40, 0xFF666666);
            g.m_280137_(f_96547_, "§8Put .schem files", listX + listW / 2, startY + 52, 0xFF666666);
            g.m_280137_(f_96547_, "§8in sbuilder/schematics", listX + listW / 2, startY + 62, 0xFF555555);
            return;
        }

        for (int i = 0; i < vis && scroll + i < schematics.size(); i++) {
            int idx = scroll + i;
            int ey = startY + i * entryH;
            boolean hov = mx >= listX && mx < listX + listW && my >= ey && my < ey + entryH;
            boolean sel = idx == selected;

            if (sel) g.m_280509_(listX + 1, ey, listX + listW - 1, ey + entryH, 0xFF2B4A70);
            else if (hov) g.m_280509_(listX + 1, ey, listX + listW - 1, ey + entryH, 0xFF1A1A28);

            String n = schematics.get(idx);
            // Names over 21 characters keep their first 20 plus two dots, so a 25-character name
            // shows as 22 characters.
            if (n.length() > 21) n = n.substring(0, 20) + "..";
            g.m_280488_(f_96547_, n, listX + 6, ey + 4, sel ? 0xFFFFFFFF : 0xFFAAAAAF);
            if (sel) g.m_280488_(f_96547_, "▶", listX + listW - 12, ey + 4, 0xFFFFCC33);
        }

        // The scrollbar appears only when the rows overflow. Its thumb height is the visible share
        // of the track, with a minimum of 10. For example, 14 files in 7 rows give a 112-pixel
        // track and a 56-pixel thumb, and scroll 7 puts the thumb's top 56 pixels down.
        if (schematics.size() > vis) {
            int trackH = vis * entryH;
            int barH = Math.max(10, trackH * vis / schematics.size());
            int barY = startY + (int) ((float) scroll / schematics.size() * trackH);
            g.m_280509_(listX + listW - 3, startY, listX + listW - 1, startY + trackH, 0xFF222230);
            g.m_280509_(listX + listW - 3, barY, listX + listW - 1, barY + barH, 0xFF6060A0);
        }
    }

    /**
     * Without a schematic, shows a prompt plus any error; otherwise shows the name, size, block
     * count, rotation and any error, each on its own line.
     */
    private void drawInfo(GuiGraphics g, int x, int y) {
        if (data == null) {
            g.m_280488_(f_96547_, "§8Select a schematic", x, y, 0xFFFFFFFF);
            g.m_280488_(f_96547_, "§8from the list", x, y + 12, 0xFFAAAAAA);
            if (!error.isEmpty()) {
                // Messages over 22 characters keep 21 plus two dots.
                String e = error.length() > 22 ? error.substring(0, 21) + ".." : error;
                g.m_280488_(f_96547_, "§c" + e, x, y + 32, 0xFFFFFFFF);
            }
            return;
        }

        String name = data.getName();
        if (name.length() > 22) name = name.substring(0, 21) + "..";
        g.m_280488_(f_96547_, "§e" + name, x, y, 0xFFFFFFFF);
        g.m_280488_(f_96547_, "§7" + data.getWidth() + " x " + data.getHeight() + " x " + data.getLength(), x, y + 14, 0xFFAAAAAA);
        // The count is grouped according to the default locale, for example 12,345 in an English
        // locale.
        g.m_280488_(f_96547_, "§f" + String.format("%,d", data.getBlockCount()) + " blocks", x, y + 28, 0xFFAAAAAA);
        g.m_280488_(f_96547_, "§8Rot: §f" + ClientSchematicManager.getRotation() + "°", x, y + 44, 0xFFAAAAAA);
        if (!error.isEmpty()) {
            String e = error.length() > 22 ? error.substring(0, 21) + ".." : error;
            g.m_280488_(f_96547_, "§c" + e, x, y + 62, 0xFFFFFFFF);
        }
    }

    /**
     * Outlines a rectangle with two m_280656_ calls at y1 and y2 and two m_280315_ calls at x1 and
     * x2.
     */
    private void frame(GuiGraphics g, int x1, int y1, int x2, int y2, int c) {
        g.m_280656_(x1, x2, y1, c);
        g.m_280656_(x1, x2, y2, c);
        g.m_280315_(x1, y1, y2, c);
        g.m_280315_(x2, y1, y2, c);
    }

    /**
     * For button code 0 inside the row area, the row is found from the offset below startY. With
     * scroll 3, a point 40 pixels down is row 2, so entry 5 is selected and loaded at once. Rows
     * past the end of a short list are ignored, and the event goes to the parent.
     */
    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        if (btn == 0) {
            int startY = listY + 16;
            int entryH = 16;
            if (mx >= listX && mx < listX + listW && my >= startY && my < startY + maxVisible() * entryH) {
                int idx = scroll + (int) ((my - startY) / entryH);
                if (idx >= 0 && idx < schematics.size()) {
                    selected = idx;
                    load(schematics.get(idx));
                    return true;
                }
            }
        }
        return super.m_6375_(mx, my, btn);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        int startY = listY + 16;
        int entryH = 16;
        if (mx >= listX && mx < listX + listW && my >= startY && my < startY + maxVisible() * entryH) {
            int vis = maxVisible();
            int maxScroll = Math.max(0, schematics.size() - vis);
            // Scrolls by the truncated delta, with a positive delta moving toward the first entry,
            // clamped to 0..maxScroll. A delta of 0.5 truncates to 0 and moves nothing.
            scroll = Math.max(0, Math.min(maxScroll, scroll - (int) delta));
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Hides the preview before delegating, so both Cancel and a sent build leave no preview
     * behind.
     */
    @Override
    public void m_7379_() {
        PreviewManager.setVisible(false);
        super.m_7379_();
    }
}
