/*
 * Shows every hat in a scrollable grid nine columns wide, filtered by search text and owned state,
 * sorted by a cycling mode, with favorites pinned to the top. init lays out the title, toolbar,
 * search box and grid around the vertical center and asks the server for a sync. Each frame,
 * render reads the client cache, rebuilds the displayed list and clamps the scroll. A left click
 * on an owned cell withdraws its only variant or opens a variant menu whose rows each send a
 * withdraw, and a right click toggles a favorite. Drawing and hit testing share the layout fields
 * and scrollRow, so both must use the same arithmetic.
 */
package io.github.quaritia.simplehatscollection.client;

import fonnymunkey.simplehats.common.item.HatItem;

import io.github.quaritia.simplehatscollection.core.Platform;
import io.github.quaritia.simplehatscollection.data.HatCollection;
import io.github.quaritia.simplehatscollection.hat.HatSupport;
import io.github.quaritia.simplehatscollection.net.RequestSyncPayload;
import io.github.quaritia.simplehatscollection.net.WithdrawHatPayload;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class CollectionScreen extends Screen {

	private static final int COLS = 9;
	private static final int CELL = 18;
	private static final int VISIBLE_ROWS = 6;
	/**
	 * The grid is 9 × 18 = 162 pixels wide and 6 × 18 = 108 tall; the scissor rectangle and cellAt
	 * both depend on these sizes.
	 */
	private static final int GRID_W = COLS * CELL;
	private static final int GRID_H = VISIBLE_ROWS * CELL;
	private static final int PANEL_PAD = 8;

	/** Sort order for the hat grid. */
	private enum SortMode {
		REGISTRY("registry"),
		NAME("name"),
		RARITY("rarity"),
		COUNT("count");

		final String key;
		SortMode(String key) { this.key = key; }
		/**
		 * Wraps around: COUNT has ordinal 3, and (3 + 1) % 4 = 0 gives REGISTRY.
		 */
		SortMode next() { return values()[(ordinal() + 1) % values().length]; }
	}

	/**
	 * Every hat in the order HatSupport returns it; reloaded on each init and used for the
	 * progress count.
	 */
	private final List<HatItem> allHats = new ArrayList<>();
	/**
	 * Filtered and sorted view, rebuilt every frame; grid slot indices from render and cellAt
	 * point into this list.
	 */
	private final List<HatItem> displayed = new ArrayList<>();

	private SortMode sortMode = SortMode.REGISTRY;
	private boolean hideMissing = false;
	/**
	 * Set in init and reused by render and the click tests; they stay zero until init has run.
	 */
	private int gridLeft, gridTop, titleY, progressY, panelLeft, panelRight;
	private int scrollRow = 0;
	/**
	 * Largest allowed top row, so the last row of hats can still scroll into view; recomputed on
	 * each rebuild.
	 */
	private int maxScrollRow = 0;

	private Button sortButton;
	private Button missingButton;
	private EditBox search;

	/** Variant-picker context menu; non-null while open. */
	private String openMenuName;
	/**
	 * Refilled by renderMenu every frame, so a click maps to the rows drawn in the previous frame.
	 */
	private final List<HatCollection.Counted> menuRows = new ArrayList<>();
	/**
	 * menuLeft and menuTop hold the corner of the last hovered cell and are only updated while no
	 * menu is open, so an opened menu stays where it appeared.
	 */
	private int menuLeft, menuTop, menuWidth;

	public CollectionScreen() {
		super(Component.translatable("screen.simplehatscollection.title"));
	}

	@Override
	protected void init() {
		// init can run again on the same screen, for example after a resize, so the list is
		// cleared first to avoid duplicates.
		allHats.clear();
		allHats.addAll(HatSupport.allHats());

		// Vertically center the whole block (title, buttons, search, grid).
		int contentHeight = 16 + 20 + 4 + 16 + 20 + GRID_H;
		// With a screen height of 240, startY = (240 - 184) / 2 = 28; the floor of 10 keeps a top
		// margin when the screen is shorter than the content.
		int startY = Math.max(10, (this.height - contentHeight) / 2);
		this.titleY = startY;
		int buttonsY = startY + 16;
		int searchY = startY + 40;
		// Centers the grid: on a width of 320, (320 - 162) / 2 = 79.
		this.gridLeft = (this.width - GRID_W) / 2;
		this.gridTop = startY + 60;
		this.progressY = gridTop + GRID_H + 6;

		// One row of toolbar buttons: sort + hide-missing, centered as one group.
		int btnW = 130;
		int gap = 8;
		int rowW = btnW * 2 + gap;
		int rowX = (this.width - rowW) / 2;
		// The toolbar row (268 wide) is wider than the grid, so on a width of 320 the panel runs
		// from rowX 26 - 8 = 18 to max(241, 294) + 8 = 302.
		this.panelLeft = Math.min(this.gridLeft, rowX) - PANEL_PAD;
		this.panelRight = Math.max(this.gridLeft + GRID_W, rowX + rowW) + PANEL_PAD;

		// Each toggle refreshes its own label and jumps to the top, since the list order or length
		// changes.
		this.sortButton = Button.builder(sortLabel(), b -> {
			sortMode = sortMode.next();
			b.setMessage(sortLabel());
			scrollRow = 0;
		}).bounds(rowX, buttonsY, btnW, 20).build();

		this.missingButton = Button.builder(missingLabel(), b -> {
			hideMissing = !hideMissing;
			b.setMessage(missingLabel());
			scrollRow = 0;
		}).bounds(rowX + btnW + gap, buttonsY, btnW, 20).build();

		addRenderableWidget(sortButton);
		addRenderableWidget(missingButton);

		this.search = new EditBox(font, rowX, searchY, rowW, 16,
				Component.translatable("screen.simplehatscollection.search"));
		search.setHint(Component.translatable("screen.simplehatscollection.search"));
		search.setMaxLength(64);
		// Any edit to the search text resets the scroll to the first row.
		search.setResponder(s -> scrollRow = 0);
		addRenderableWidget(search);

		// Until the server replies, the grid shows whatever the client cache already holds.
		Platform.SEND_TO_SERVER.accept(RequestSyncPayload.INSTANCE);
	}

	private Component sortLabel() {
		return Component.translatable("screen.simplehatscollection.sort",
				Component.translatable("screen.simplehatscollection.sort." + sortMode.key));
	}

	private Component missingLabel() {
		return Component.translatable(
				hideMissing ? "screen.simplehatscollection.missing_hidden" :
						"screen.simplehatscollection.missing_shown");
	}

	private void rebuildDisplayed(HatCollection collection) {
		// search is null before init; lowercasing with ROOT keeps matching the same in every
		// locale.
		String query = (search != null ? search.getValue() : "").trim().toLowerCase(Locale.ROOT);
		displayed.clear();
		for (HatItem hat : allHats) {
			String name = hat.getHatEntry().getHatName();
			// With hideMissing on, any hat with a total of zero or less is dropped.
			if (hideMissing && collection.totalForName(name) <= 0) continue;
			if (!query.isEmpty() && !matches(hat, name, query)) continue;
			displayed.add(hat);
		}
		// Apply sort. Registry mode keeps the order of allHats.
		switch (sortMode) {
			case NAME -> displayed.sort(Comparator.comparing(h -> h.getHatEntry().getHatName()));
			// Negating the ordinal puts higher rarities first; ties fall back to name order.
			case RARITY -> displayed.sort(Comparator
					.comparingInt((HatItem h) -> -h.getHatEntry().getHatRarity().ordinal())
					.thenComparing(h -> h.getHatEntry().getHatName()));
			case COUNT -> displayed.sort(Comparator
					.comparingInt((HatItem h) -> -collection.totalForName(h.getHatEntry().getHatName()))
					.thenComparing(h -> h.getHatEntry().getHatName()));
			case REGISTRY -> {} // keep original order
		}
		// Favorites float to the top regardless of sort mode (stable per-group order preserved).
		displayed.sort(Comparator.comparingInt(
				h -> FavoritesStore.isFavorite(h.getHatEntry().getHatName()) ? 0 : 1));

		// At least one row, even when empty. For example, 60 hats give (60 + 8) / 9 = 7 rows and
		// maxScrollRow = 1, while an empty list gives 1 row and 0.
		int totalRows = Math.max(1, (displayed.size() + COLS - 1) / COLS);
		maxScrollRow = Math.max(0, totalRows - VISIBLE_ROWS);
		// Filtering can shrink the list below the current scroll, so the row is clamped back into
		// range.
		scrollRow = Math.max(0, Math.min(scrollRow, maxScrollRow));
	}

	/**
	 * Matches either the internal hat name or the displayed item name, both lowercased.
	 */
	private static boolean matches(HatItem hat, String name, String query) {
		if (name.toLowerCase(Locale.ROOT).contains(query)) return true;
		return new ItemStack(hat).getHoverName().getString().toLowerCase(Locale.ROOT).contains(query);
	}

	private static ChatFormatting rarityColor(Rarity rarity) {
		return switch (rarity) {
			case UNCOMMON -> ChatFormatting.YELLOW;
			case RARE -> ChatFormatting.AQUA;
			case EPIC -> ChatFormatting.LIGHT_PURPLE;
			// COMMON and any other rarity fall back to white.
			default -> ChatFormatting.WHITE;
		};
	}

	@Override
	public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// Plain translucent backdrop instead of the default background.
		graphics.fill(0, 0, this.width, this.height, 0xC0000000);
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		renderBackground(graphics, mouseX, mouseY, partialTick);

		HatCollection collection = ClientCollectionData.get();
		// Rebuilding every frame picks up cache updates, search edits, sort changes and favorite
		// toggles without any explicit refresh.
		rebuildDisplayed(collection);

		// Opaque panel so widgets and grid never overlap visually.
		graphics.fill(panelLeft - 1, titleY - 7, panelRight + 1, progressY + 13, 0xFF000000);
		graphics.fill(panelLeft, titleY - 6, panelRight, progressY + 12, 0xFF16161C);

		graphics.drawCenteredString(font, title, width / 2, titleY, 0xFFFFFF);

		// Counted over allHats, not displayed, so the progress line ignores the search and the
		// hide-missing filter.
		int unlocked = 0;
		for (HatItem h : allHats) {
			if (collection.totalForName(h.getHatEntry().getHatName()) > 0) unlocked++;
		}
		graphics.drawString(font,
				Component.translatable("screen.simplehatscollection.progress", unlocked, allHats.size())
						.withStyle(ChatFormatting.GRAY),
				panelLeft + PANEL_PAD, progressY, 0xFFFFFF);

		HatItem hovered = null;
		int hoveredX = 0, hoveredY = 0;
		// Clips cell drawing to the grid rectangle.
		graphics.enableScissor(gridLeft, gridTop, gridLeft + GRID_W, gridTop + GRID_H);
		for (int vr = 0; vr < VISIBLE_ROWS; vr++) {
			for (int c = 0; c < COLS; c++) {
				// Row-major index: with scrollRow 1, visible row 0 and column 2, the index is (1 +
				// 0) * 9 + 2 = 11; cells past the end stay empty.
				int index = (scrollRow + vr) * COLS + c;
				if (index >= displayed.size()) continue;
				HatItem hat = displayed.get(index);
				String name = hat.getHatEntry().getHatName();
				int total = collection.totalForName(name);
				boolean owned = total > 0;
				int x = gridLeft + c * CELL;
				int y = gridTop + vr * CELL;

				// Slot background and border.
				if (owned) {
					graphics.fill(x, y, x + CELL, y + CELL, 0xFF6A7180);
					graphics.renderOutline(x, y, CELL, CELL, 0xFFB7C0D8);
				} else {
					graphics.fill(x, y, x + CELL, y + CELL, 0xFF1E1E22);
				}

				// Icon (first stored variant, or the base item when missing).
				ItemStack icon = firstStoredOrBase(hat, collection);
				// The 1-pixel offset centers the 16-pixel item in the 18-pixel cell.
				graphics.renderItem(icon, x + 1, y + 1);
				if (!owned) {
					// Missing hats show their base item under a dark translucent overlay.
					graphics.fill(x + 1, y + 1, x + CELL - 1, y + CELL - 1, 0xC0000000);
				} else {
					// Always render the item decoration ourselves so the count shows even for stack-1 items.
					graphics.renderItemDecorations(font, icon, x + 1, y + 1, String.valueOf(total));
				}

				// Favorite marker — small gold dot in the corner.
				if (FavoritesStore.isFavorite(name)) {
					graphics.fill(x + 1, y + 1, x + 5, y + 5, 0xFF3A2E00);
					graphics.fill(x + 1, y + 1, x + 4, y + 4, 0xFFFFD24A);
				}

				// Uses the same half-open cell bounds as cellAt, so the tooltip and the click
				// always refer to the same hat.
				if (mouseX >= x && mouseX < x + CELL && mouseY >= y && mouseY < y + CELL) {
					hovered = hat;
					hoveredX = x;
					hoveredY = y;
				}
			}
		}
		graphics.disableScissor();

		// Render widgets (sort/missing/search) ABOVE the opaque panel fill but BELOW the tooltip.
		super.render(graphics, mouseX, mouseY, partialTick);

		// An open menu replaces the tooltip and freezes menuLeft and menuTop.
		if (openMenuName != null) {
			renderMenu(graphics, mouseX, mouseY, collection);
		} else if (hovered != null) {
			graphics.renderComponentTooltip(font, buildTooltip(hovered, collection), mouseX, mouseY);
			// Remember cell pos for opening the menu on click.
			menuLeft = hoveredX;
			menuTop = hoveredY;
		}
	}

	/**
	 * Builds the name in its rarity color, then either a missing line or the stored count with a
	 * click hint, then a favorite hint. The hint depends on the variant count in the same way
	 * mouseClicked does.
	 */
	private List<Component> buildTooltip(HatItem hat, HatCollection collection) {
		List<Component> lines = new ArrayList<>();
		lines.add(new ItemStack(hat).getHoverName().copy()
				.withStyle(rarityColor(hat.getHatEntry().getHatRarity())));
		String name = hat.getHatEntry().getHatName();
		int total = collection.totalForName(name);
		if (total <= 0) {
			lines.add(Component.translatable("tooltip.simplehatscollection.missing")
					.withStyle(ChatFormatting.DARK_GRAY));
		} else {
			lines.add(Component.translatable("tooltip.simplehatscollection.stored", total)
					.withStyle(ChatFormatting.GREEN));
			// Single variant: click withdraws directly. Several variants: click opens the variant menu.
			int variants = collection.variantsForName(name).size();
			lines.add(variants > 1
					? Component.translatable("tooltip.simplehatscollection.click_variants")
							.withStyle(ChatFormatting.YELLOW)
					: Component.translatable("tooltip.simplehatscollection.click_withdraw")
							.withStyle(ChatFormatting.YELLOW));
		}
		lines.add((FavoritesStore.isFavorite(name)
				? Component.translatable("tooltip.simplehatscollection.unfavorite")
				: Component.translatable("tooltip.simplehatscollection.favorite"))
				.withStyle(ChatFormatting.GOLD));
		return lines;
	}

	private void renderMenu(GuiGraphics graphics, int mouseX, int mouseY, HatCollection collection) {
		menuRows.clear();
		menuRows.addAll(collection.variantsForName(openMenuName));
		// Once the hat's last variant is withdrawn, the rows come back empty and the menu closes
		// itself.
		if (menuRows.isEmpty()) {
			openMenuName = null;
			return;
		}
		menuWidth = 120;
		int rowH = 18;
		int height = menuRows.size() * rowH + 4;
		// Keeps the menu on screen: on a width of 320, a cell at x 280 moves the menu to min(280,
		// 320 - 120 - 2) = 198.
		int left = Math.min(menuLeft, width - menuWidth - 2);
		int top = Math.min(menuTop, this.height - height - 2);
		graphics.fill(left, top, left + menuWidth, top + height, 0xFF0A0A0A);
		graphics.fill(left, top, left + menuWidth, top + 1, 0xFFAAAAAA);
		for (int i = 0; i < menuRows.size(); i++) {
			HatCollection.Counted counted = menuRows.get(i);
			int ry = top + 2 + i * rowH;
			boolean rowHover = mouseX >= left && mouseX < left + menuWidth
					&& mouseY >= ry && mouseY < ry + rowH;
			if (rowHover) {
				graphics.fill(left + 1, ry, left + menuWidth - 1, ry + rowH, 0x40FFFFFF);
			}
			ItemStack stack = counted.hat().toStack();
			graphics.renderItem(stack, left + 2, ry + 1);
			Component label = Component.translatable("screen.simplehatscollection.variant",
					counted.hat().variant(), counted.count());
			graphics.drawString(font, label, left + 22, ry + 5, 0xFFFFFF);
		}
	}

	private static ItemStack firstStoredOrBase(HatItem hat, HatCollection collection) {
		List<HatCollection.Counted> variants = collection.variantsForName(hat.getHatEntry().getHatName());
		if (!variants.isEmpty()) return variants.get(0).hat().toStack();
		return new ItemStack(hat);
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// While the menu is open, every click is consumed: it either withdraws a row or closes the
		// menu, and it never reaches the grid or the widgets. The geometry must match renderMenu.
		if (openMenuName != null) {
			// Click inside menu?
			int rowH = 18;
			int height = menuRows.size() * rowH + 4;
			int left = Math.min(menuLeft, width - menuWidth - 2);
			int top = Math.min(menuTop, this.height - height - 2);
			if (mouseX >= left && mouseX < left + menuWidth && mouseY >= top && mouseY < top + height) {
				// A click in the top padding or below the last row gives an out-of-range index and
				// falls through to closing the menu.
				int i = (int) Math.floor((mouseY - top - 2) / rowH);
				// With top at 100 and mouseY at 121, floor((121 - 100 - 2) / 18) = 1 selects the
				// second row.
				if (i >= 0 && i < menuRows.size()) {
					// The menu stays open after a withdraw; the next render refreshes the counts
					// or closes the menu.
					Platform.SEND_TO_SERVER.accept(new WithdrawHatPayload(menuRows.get(i).hat()));
					return true;
				}
			}
			openMenuName = null;
			return true;
		}
		HatItem clicked = cellAt(mouseX, mouseY);
		if (clicked != null) {
			String name = clicked.getHatEntry().getHatName();
			// Right-click toggles favorite. Left-click (0) withdraws if exactly one stored variant,
			// otherwise opens the variant submenu.
			if (button == 1) {
				FavoritesStore.toggle(name);
				return true;
			}
			if (button == 0) {
				List<HatCollection.Counted> variants = ClientCollectionData.get().variantsForName(name);
				// A left click on a missing hat is consumed without doing anything.
				if (variants.isEmpty()) return true;
				if (variants.size() == 1) {
					Platform.SEND_TO_SERVER.accept(new WithdrawHatPayload(variants.get(0).hat()));
					return true;
				}
				// The menu opens at the cell corner that render recorded while this cell was
				// hovered.
				openMenuName = name;
				return true;
			}
		}
		// Clicks outside any filled cell, and other mouse buttons, go to the toolbar and search
		// widgets.
		return super.mouseClicked(mouseX, mouseY, button);
	}

	private HatItem cellAt(double mouseX, double mouseY) {
		if (mouseX < gridLeft || mouseX >= gridLeft + GRID_W) return null;
		if (mouseY < gridTop || mouseY >= gridTop + GRID_H) return null;
		// Truncating division picks the cell: mouseX = gridLeft + 40 gives column 2.
		int c = (int) ((mouseX - gridLeft) / CELL);
		int vr = (int) ((mouseY - gridTop) / CELL);
		int index = (scrollRow + vr) * COLS + c;
		if (index < 0 || index >= displayed.size()) return null;
		return displayed.get(index);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		if (scrollY != 0) {
			// Each event moves exactly one row whatever its magnitude; a positive scrollY (wheel
			// up) moves toward row 0, and the result is clamped to the range 0 to maxScrollRow.
			scrollRow = Math.max(0, Math.min(maxScrollRow, scrollRow - (int) Math.signum(scrollY)));
		}
		return true;
	}

	@Override
	public boolean isPauseScreen() {
		// The game keeps running while the screen is open, even in singleplayer.
		return false;
	}
}
