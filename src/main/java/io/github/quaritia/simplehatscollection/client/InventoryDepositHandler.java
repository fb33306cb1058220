package io.github.quaritia.simplehatscollection.client;

import io.github.quaritia.simplehatscollection.core.Platform;
import io.github.quaritia.simplehatscollection.hat.HatSupport;
import io.github.quaritia.simplehatscollection.net.DepositInventoryHatPayload;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Intercepts shift+right-clicks inside an {@link AbstractContainerScreen} and
 * forwards them to the server as a deposit op when targeting a hat slot.
 * Other screen types are ignored.
 */
public final class InventoryDepositHandler {

	private InventoryDepositHandler() {
	}

	/** Returns {@code true} if the click was consumed (and the server was notified). */
	public static boolean tryDeposit(Screen screen, int button) {
		// Only a right click (button 1) with shift held.
		if (button != 1 || !Screen.hasShiftDown()) return false;
		if (!(screen instanceof AbstractContainerScreen<?> containerScreen)) return false;

		Slot slot = containerScreen.hoveredSlot;
		if (slot == null || !slot.hasItem()) return false;

		ItemStack stack = slot.getItem();
		if (!HatSupport.isHat(stack)) return false;

		// The server receives the slot's index within this menu's slot list, not an inventory
		// index; -1 means the slot is not in that list.
		int slotId = containerScreen.getMenu().slots.indexOf(slot);
		if (slotId < 0) return false;

		// The click is reported as consumed only after the payload is sent.
		Platform.SEND_TO_SERVER.accept(new DepositInventoryHatPayload(slotId));
		return true;
	}
}
