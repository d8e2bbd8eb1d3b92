/*
 * An item that stores a grave's block position and dimension id in the stack's custom data
 * (GraveX, GraveY, GraveZ, GraveDimension) and guides its holder back to it. A server-side use
 * calls showGraveDistance, which gets a GraveInfo from readInfo and prints an overlay message;
 * with path display enabled, spawnGuidancePath draws a particle trail over the ground toward the
 * grave. showActiveGuidanceTick is a lighter variant meant for repeated calls: it draws a shorter
 * trail and adds a marker and a sound near the grave. Both read GraveBeaconConfig.INSTANCE each
 * call, so config changes apply without rebuilding anything.
 */
package com.caltazo.gravebeacon.item;

import com.caltazo.gravebeacon.GraveBeaconConfig;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class GraveKeyItem extends class_1792 {
	/**
	 * A path use is refused while this wait is still running, so trails appear at most once per 24
	 * ticks.
	 */
	private static final int PATH_COOLDOWN_TICKS = 24;
	/**
	 * Set after a sneaking use, which never checks the wait itself.
	 */
	private static final int DISTANCE_COOLDOWN_TICKS = 8;

	public GraveKeyItem(class_1792.class_1793 settings) {
		super(settings);
	}

	/**
	 * True only when the stack carries all four grave keys.
	 */
	@Override
	public boolean method_7886(class_1799 stack) {
		return isBoundKey(stack);
	}

	public static boolean isBoundKey(class_1799 stack) {
		return hasGrave(stack);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		// Only server-side players go on; elsewhere the stack is returned unchanged and nothing is
		// shown.
		if (!(user instanceof class_3222 player)) return class_1271.method_22427(stack);

		if (player.method_5715()) {
			showGraveDistance(player, stack, false, false);
			player.method_7357().method_7906(this, DISTANCE_COOLDOWN_TICKS);
		} else {
			// This check applies only to the non-sneaking branch, so distance-only readouts are
			// never blocked by it.
			if (player.method_7357().method_7904(this)) {
				return class_1271.method_22427(stack);
			}
			showGraveDistance(player, stack, true, true);
			player.method_7357().method_7906(this, PATH_COOLDOWN_TICKS);
		}
		return class_1271.method_22427(stack);
	}

	/**
	 * Ties the message detail to the path flag.
	 */
	public static boolean showGraveDistance(class_3222 player, class_1799 stack, boolean showPath) {
		return showGraveDistance(player, stack, showPath, showPath);
	}

	public static boolean showGraveDistance(class_3222 player, class_1799 stack, boolean showPath, boolean detailedMessage) {
		GraveInfo info = readInfo(player, stack);
		if (info == null) return false;

		// Across dimensions no distance exists (readInfo stores -1), so raw coordinates are shown
		// instead, e.g. "the Nether (10, 64, -3)".
		if (!info.sameDimension) {
			player.method_7353(class_2561.method_43470("§6Grave Beacon: §e" + niceDimension(info.dimension) + " §7(" + coords(info.pos) + ")"), true);
			if (showPath && GraveBeaconConfig.INSTANCE.showPathParticles) pulseAroundPlayer(player);
			return true;
		}

		// Distance is rounded for display, e.g. 37.6 becomes 38.
		if (showPath && GraveBeaconConfig.INSTANCE.showPathParticles) {
			player.method_7353(class_2561.method_43470("§dGrave Key: §f" + Math.round(info.distance) + " blocks §7" + info.direction + " §8• §dpath shown"), true);
			spawnGuidancePath(player, info.pos, true);
		} else {
			player.method_7353(class_2561.method_43470("§dGrave Key: §f" + Math.round(info.distance) + " blocks §7" + info.direction), true);
		}
		return true;
	}

	/**
	 * Unlike showGraveDistance, this prints no coordinates and caps the trail at 32 steps; the
	 * near-grave check compares the unrounded distance with nearGraveMarkerDistance.
	 */
	public static boolean showActiveGuidanceTick(class_3222 player, class_1799 stack) {
		GraveInfo info = readInfo(player, stack);
		if (info == null) return false;
		if (!info.sameDimension) {
			player.method_7353(class_2561.method_43470("§6Grave Beacon: §e" + niceDimension(info.dimension)), true);
			return true;
		}
		player.method_7353(class_2561.method_43470("§dGrave Beacon §8» §f" + Math.round(info.distance) + " blocks §7" + info.direction), true);
		if (GraveBeaconConfig.INSTANCE.showPathParticles) {
			spawnGuidancePath(player, info.pos, false);
			if (info.distance <= GraveBeaconConfig.INSTANCE.nearGraveMarkerDistance) {
				spawnNearGraveMarker(player.method_51469(), info.pos);
				player.method_5783(class_3417.field_26980, 0.22f, 1.65f);
			}
		}
		return true;
	}

	// Returns null (after telling the player) when the key is not bound to a grave.
	private static GraveInfo readInfo(class_3222 player, class_1799 stack) {
		// Both tests matter: the component may be absent, or present without every grave key.
		class_2487 nbt = getGraveData(stack);
		if (nbt == null || !hasGrave(stack)) {
			player.method_7353(class_2561.method_43470("§7Blank Grave Key. §dDie once to bind it to your grave."), true);
			return null;
		}
		class_2338 target = new class_2338(nbt.method_10550("GraveX"), nbt.method_10550("GraveY"), nbt.method_10550("GraveZ"));
		String targetDim = nbt.method_10558("GraveDimension");
		// Dimensions match by plain string equality of ids such as "minecraft:the_nether".
		String currentDim = player.method_51469().method_27983().method_29177().toString();
		boolean sameDimension = currentDim.equals(targetDim);
		// Squared distance to the block centre, then its root: a grave at (10, 64, -3) seen from
		// (10.5, 64.5, 6.5) gives 9.
		double distance = sameDimension
			? Math.sqrt(player.method_5649(target.method_10263() + 0.5, target.method_10264() + 0.5, target.method_10260() + 0.5))
			: -1.0;
		String direction = sameDimension ? directionText(player.method_19538(), class_243.method_24953(target)) : "different dimension";
		return new GraveInfo(target, targetDim, sameDimension, distance, direction);
	}

	/**
	 * Null when the stack has no custom data component at all.
	 */
	private static class_2487 getGraveData(class_1799 stack) {
		class_9279 component = stack.method_57824(class_9334.field_49628);
		return component == null ? null : component.method_57461();
	}

	private static boolean hasGrave(class_1799 stack) {
		class_2487 nbt = getGraveData(stack);
		return nbt != null
			&& nbt.method_10545("GraveX")
			&& nbt.method_10545("GraveY")
			&& nbt.method_10545("GraveZ")
			&& nbt.method_10545("GraveDimension");
	}

	/**
	 * The trail is horizontal: the height difference is dropped before direction and length are
	 * worked out.
	 */
	private static void spawnGuidancePath(class_3222 player, class_2338 target, boolean fullPath) {
		class_3218 world = player.method_51469();
		class_243 from = player.method_19538();
		class_243 to = class_243.method_24953(target);
		class_243 flat = new class_243(to.field_1352 - from.field_1352, 0, to.field_1350 - from.field_1350);
		// Under half a block away horizontally (squared length 0.25), no direction is usable, so
		// only the marker is drawn.
		if (flat.method_1027() < 0.25) {
			spawnNearGraveMarker(world, target);
			return;
		}

		class_243 dir = flat.method_1029();
		double targetDistance = Math.sqrt(flat.method_1027());
		// Full paths use the configured limit; the active variant never goes past 32 steps.
		int cap = fullPath ? GraveBeaconConfig.INSTANCE.maxPathDistance : Math.min(32, GraveBeaconConfig.INSTANCE.maxPathDistance);
		// Steps are floor(distance), raised to at least 10 and then capped: a 5.3-block grave
		// gives 10 steps, so the trail runs past it, while with a limit of 48 a 100-block grave
		// gives 48.
		int steps = (int) Math.min(cap, Math.max(10, Math.floor(targetDistance)));

		// Starting at 2 keeps the first particles off the player's own feet.
		for (int i = 2; i <= steps; i++) {
			double x = from.field_1352 + dir.field_1352 * i;
			double z = from.field_1350 + dir.field_1350 * i;
			int blockX = (int) Math.floor(x);
			int blockZ = (int) Math.floor(z);
			// Each point sits on that column's topmost block, so the trail follows the terrain.
			int topY = world.method_8624(class_2902.class_2903.field_13203, blockX, blockZ);
			double y = topY + 0.08;
			world.method_14199(class_2398.field_11207, x, y, z, 1, 0.014, 0.008, 0.014, 0.0);
			// Every sixth step gets a second, raised particle as a distance cue.
			if (i % 6 == 0) {
				world.method_14199(class_2398.field_11215, x, y + 0.25, z, 1, 0.05, 0.06, 0.05, 0.012);
			}
		}

		// A short pointer from just below eye level: ten points 0.48 apart, about 4.8 blocks long.
		class_243 eye = player.method_33571().method_1031(0, -0.25, 0);
		for (int i = 1; i <= 10; i++) {
			class_243 p = eye.method_1019(dir.method_1021(i * 0.48));
			world.method_14199(class_2398.field_11207, p.field_1352, p.field_1351, p.field_1350, 1, 0.01, 0.01, 0.01, 0.0);
		}
	}

	private static void spawnNearGraveMarker(class_3218 world, class_2338 pos) {
		// A dense column just above the grave block, then a wider burst of a second particle type.
		world.method_14199(class_2398.field_11207, pos.method_10263() + 0.5, pos.method_10264() + 1.2, pos.method_10260() + 0.5, 32, 0.18, 0.7, 0.18, 0.012);
		world.method_14199(class_2398.field_11215, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, 18, 0.35, 0.25, 0.35, 0.025);
	}

	/**
	 * Used only when the grave is in another dimension and path display is on, since no trail can
	 * point there.
	 */
	private static void pulseAroundPlayer(class_3222 player) {
		class_3218 world = player.method_51469();
		world.method_14199(class_2398.field_11214, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 24, 0.45, 0.5, 0.45, 0.035);
	}

	// Offsets of 4 blocks or less on an axis are not named as a direction.
	private static String directionText(class_243 from, class_243 to) {
		double dx = to.field_1352 - from.field_1352;
		double dz = to.field_1350 - from.field_1350;
		// Example: dx = 3, dz = -10 gives "North"; positive z reads as South.
		String ns = dz < -4 ? "North" : dz > 4 ? "South" : "";
		String ew = dx > 4 ? "East" : dx < -4 ? "West" : "";
		if (!ns.isEmpty() && !ew.isEmpty()) return ns + "-" + ew;
		if (!ns.isEmpty()) return ns;
		if (!ew.isEmpty()) return ew;
		return "nearby";
	}

	/**
	 * Unlisted ids, such as modded dimensions, are shown raw.
	 */
	private static String niceDimension(String dim) {
		if ("minecraft:the_nether".equals(dim)) return "the Nether";
		if ("minecraft:the_end".equals(dim)) return "the End";
		if ("minecraft:overworld".equals(dim)) return "the Overworld";
		return dim;
	}

	private static String coords(class_2338 pos) {
		return pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260();
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
		// Uses the same two-part test as readInfo, so the tooltip and use agree on what counts as
		// blank.
		class_2487 nbt = getGraveData(stack);
		if (nbt == null || !hasGrave(stack)) {
			tooltip.add(class_2561.method_43470("Blank key").method_27692(class_124.field_1080));
			tooltip.add(class_2561.method_43470("Die once to bind it to your grave.").method_27692(class_124.field_1064));
			return;
		}

		int x = nbt.method_10550("GraveX");
		int y = nbt.method_10550("GraveY");
		int z = nbt.method_10550("GraveZ");
		String dim = niceDimension(nbt.method_10558("GraveDimension"));
		// The owner name is optional data and falls back to "Unknown".
		String owner = nbt.method_10545("GraveOwnerName") ? nbt.method_10558("GraveOwnerName") : "Unknown";

		tooltip.add(class_2561.method_43470("Bound to Grave Beacon").method_27692(class_124.field_1076));
		tooltip.add(class_2561.method_43470("Owner: " + owner).method_27692(class_124.field_1080));
		tooltip.add(class_2561.method_43470("Location: " + x + ", " + y + ", " + z).method_27692(class_124.field_1080));
		tooltip.add(class_2561.method_43470("Dimension: " + dim).method_27692(class_124.field_1080));
		tooltip.add(class_2561.method_43470("Right-click: show path").method_27692(class_124.field_1064));
		tooltip.add(class_2561.method_43470("Hold key: automatic path").method_27692(class_124.field_1064));
		tooltip.add(class_2561.method_43470("Sneak + right-click: distance only").method_27692(class_124.field_1064));
		tooltip.add(class_2561.method_43470("Left-click block: quick distance").method_27692(class_124.field_1064));
	}

	/**
	 * For another dimension, distance is -1 and direction reads "different dimension".
	 */
	private record GraveInfo(class_2338 pos, String dimension, boolean sameDimension, double distance, String direction) {}
}
