/*
 * Client-only singleton toast that shows two items being combined, with a fixed title and a
 * wrapped description. addCombination adds the shared instance to the toast component if it is not
 * already there, stores the item pair and description, and raises the changed flag. The render
 * method turns that flag into a start time taken from the render clock. It draws only while the
 * current screen is an EffectRenderingInventoryScreen, and it hides 5000 time units after the last
 * change.
 */
package ovh.corail.tombstone.helper;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.Nullable;

@OnlyIn(Dist.CLIENT)
public final class CustomToast implements Toast {
	public static final CustomToast INSTANCE = new CustomToast();
	private static final long DISPLAY_TIME = 5000L;
	/**
	 * Resolved once, when the singleton is built.
	 */
	private final Component title = LangKey.MESSAGE_COMBINE_IN_INVENTORY.getText();

	@Nullable
	private Pair<ItemStack, ItemStack> combination;
	private Component description;
	/**
	 * addCombination has no render time, so it only sets changed; the next render call copies its
	 * time into lastChanged.
	 */
	private long lastChanged;
	private boolean changed;

	private CustomToast() {
		// NO OP
	}

	@Override
	public Object m_7283_() {
		return this;
	}

	@Override
	public int m_7828_() {
		// The width of 200 is also the wrap width for the description and the right edge of both
		// boxes.
		return 200;
	}

	@Override
	public int m_94899_() {
		// Used only to centre the toast vertically.
		return 50;
	}

	public void addCombination(ItemStack initial, ItemStack added, Component description) {
		final ToastComponent toastHandler = Minecraft.m_91087_().m_91300_();
		// The lookup uses this class and the token, which is the instance itself, so repeated
		// calls never queue the toast twice.
		if (toastHandler.m_94926_(getClass(), m_7283_()) == null) {
			toastHandler.m_94922_(this);
		}
		combination = Pair.of(initial, added);
		this.description = description;
		changed = true;
	}

	@Override
	public Visibility m_7172_(GuiGraphics guiGraphics, ToastComponent compo, long time) {
		// The first render after any change restarts the timer, so each new combination gets its
		// own full 5000.
		if (changed) {
			lastChanged = time;
			changed = false;
		}
		// With no combination, or on any other screen, the method returns HIDE and draws nothing.
		if (combination != null && compo.m_94929_().f_91080_ instanceof EffectRenderingInventoryScreen<?>) {
			final Font font = Minecraft.m_91087_().f_91062_;
			final int lineHeight = 9;
			final List<FormattedCharSequence> splits = compo.m_94929_().f_91062_.m_92923_(description, m_7828_());
			// draw box
			RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
			// Example: a scaled screen height of 480 gives y = (480 - 50) / 2 = 215.
			final int y = (compo.m_94929_().m_91268_().m_85446_() - m_94899_()) / 2;
			// The outer box is 22 tall plus 9 per description line; with 2 lines it spans y to y +
			// 40.
			guiGraphics.m_280509_(0, y, m_7828_(), y + 20 + 2 + lineHeight * splits.size(), 0xFFFACA78);
			// The inner panel is inset by one pixel on the left, top and bottom, which leaves a
			// border of the outer colour.
			guiGraphics.m_280509_(1, y + 1, m_7828_(), y + 20 + 1 + lineHeight * splits.size(), 0xFF262F67);
			// Two 16 by 16 backdrops sit at x 4 to 20 and x 48 to 64, where the two items are
			// drawn.
			guiGraphics.m_280509_(4, y + 2, 20, y + 18, 0xFFC0C0C0);
			guiGraphics.m_280509_(48, y + 2, 64, y + 18, 0xFFC0C0C0);
			guiGraphics.drawString(font, title.getString(), 70.0f, y + 6, 0xFFFACA78, false);
			// Description lines start below the 20-pixel header row.
			float height = y + 20;
			for (FormattedCharSequence split : splits) {
				guiGraphics.drawString(font, split, 4.0f, height, 0xFF55FFFF, false);
				height += lineHeight;
			}
			// draw items
			final ItemStack left = combination.getLeft();
			final ItemStack right = combination.getRight();
			// Pushed here, then popped and applied again after the second item. Every draw in between
			// is offset by y.
			PoseStack posestack = RenderSystem.getModelViewStack();
			posestack.m_85836_();
			posestack.m_252880_(0.0f, y, 0.0f);
			RenderSystem.applyModelViewMatrix();
			guiGraphics.m_280480_(left, 4, 2);
			float scale = 0.8f;
			// revScale is 1.25, which undoes the 0.8 scale at the later line.
			float revScale = 1.0f / scale;
			guiGraphics.m_280168_().m_85841_(scale, scale, scale);
			guiGraphics.m_280218_(f_94893_, 40, 2, 234, 20, 20, 20);
			RenderSystem.setShaderTexture(0, BookViewScreen.f_98252_);
			RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
			// Drawn while the 0.8 scale is active, so it lands at 0.8 times these coordinates,
			// between the two items.
			guiGraphics.m_280218_(BookViewScreen.f_98252_, 25, 8, 23, 192, 23, 13);

			guiGraphics.m_280168_().m_85841_(revScale, revScale, revScale);
			// The shift of 44 places the second item at x 48, matching the second backdrop.
			posestack.m_252880_(44.0f, 0.0f, 0.0f);
			RenderSystem.applyModelViewMatrix();
			guiGraphics.m_280480_(right, 4, 2);
			// The pop removes both the y offset and the 44 shift, and reapplying the matrix keeps
			// them from affecting later rendering.
			posestack.m_85849_();
			RenderSystem.applyModelViewMatrix();
			// Example: with lastChanged 1000, time 5999 shows the toast and time 6000 hides it.
			return time - lastChanged >= DISPLAY_TIME ? Visibility.HIDE : Visibility.SHOW;
		}
		return Visibility.HIDE;
	}
}
