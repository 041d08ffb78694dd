/*
 * Copies a player's advancement progress into compatRoot and later replays it onto a player. It
 * reaches the server's advancement loader and the player's tracker through reflection, looking
 * methods up by name while the code runs. exportData stores each advancement that is done or has
 * at least one obtained criterion, keyed by its id, with a "done" flag and a "criteria" list.
 * These go under compatRoot[adapterId]["advancements"]. afterImport reads those entries back,
 * resolves each id through the loader, revokes current criteria the entry lacks and then grants
 * the stored ones. importData does nothing, so restoring happens only in afterImport, and both
 * directions stop when IMPORT_VANILLA_PROGRESS is off.
 */
package com.garnovel.legacyology.compat;

import com.garnovel.legacyology.GarnovelLegacyologyMod;
import com.garnovel.legacyology.config.LegacyologyConfig;

import java.lang.reflect.Method;
import java.util.Collection;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class VanillaAdvancementsCompatAdapter implements LegacyCompatAdapter
{
    private static final String ADAPTER_ID = "minecraft_advancements";

    @Override
    public String adapterId()
    {
        return ADAPTER_ID;
    }

    @Override
    public boolean isAvailable()
    {
        // Always true; the IMPORT_VANILLA_PROGRESS flag checked in exportData and afterImport is
        // what turns this adapter off.
        return true;
    }

    @Override
    public void exportData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt)
    {
        if (!LegacyologyConfig.IMPORT_VANILLA_PROGRESS)
        {
            return;
        }

        try
        {
            Object tracker = player.method_14236();
            MinecraftServer server = player.method_5682();
            if (tracker == null || server == null)
            {
                return;
            }

            // The loader and its advancement list are reached by method name; if a method is
            // missing, the exception goes to the catch at the end, and compatRoot is left
            // unchanged because nothing is attached before the loop finishes.
            Method getAdvancementLoader = server.getClass().getMethod("getAdvancementLoader");
            Object loader = getAdvancementLoader.invoke(server);
            Method getAdvancements = loader.getClass().getMethod("getAdvancements");
            Iterable<?> advancements = (Iterable<?>) getAdvancements.invoke(loader);

            // Each handle is resolved once, from the first non-null advancement or progress
            // object, and reused for every later one in the loop.
            Method getId = null;
            Method getProgress = null;
            Method isDone = null;
            Method getObtainedCriteria = null;
            class_2487 stored = new class_2487();

            for (Object advancement : advancements)
            {
                if (advancement == null)
                {
                    continue;
                }

                if (getId == null)
                {
                    getId = advancement.getClass().getMethod("id");
                }

                if (getProgress == null)
                {
                    // The lookup uses the runtime class of the first advancement as the parameter
                    // type.
                    getProgress = tracker.getClass().getMethod("getProgress", advancement.getClass());
                }

                Object progress = getProgress.invoke(tracker, advancement);
                if (progress == null)
                {
                    continue;
                }

                if (isDone == null)
                {
                    isDone = progress.getClass().getMethod("isDone");
                }

                if (getObtainedCriteria == null)
                {
                    getObtainedCriteria = progress.getClass().getMethod("getObtainedCriteria");
                }

                boolean done = (boolean) isDone.invoke(progress);
                Collection<String> obtained = (Collection<String>) getObtainedCriteria.invoke(progress);
                // Untouched advancements are skipped; for example, 0 of 3 criteria and not done is
                // skipped, while 1 of 3 is stored with done=false and that one criterion.
                if (!done && (obtained == null || obtained.isEmpty()))
                {
                    continue;
                }

                // The key is the id's toString form, which afterImport later parses back with
                // Identifier.of or tryParse.
                Object id = getId.invoke(advancement);
                class_2487 entry = new class_2487();
                entry.method_10556("done", done);
                class_2499 criteria = new class_2499();
                if (obtained != null)
                {
                    for (String criterion : obtained)
                    {
                        criteria.add(class_2519.method_23256(criterion));
                    }
                }

                entry.method_10566("criteria", criteria);
                stored.method_10566(id.toString(), entry);
            }

            // stored is attached only when method_33133 on it returns false, so without that
            // attachment compatRoot gets no adapter key and afterImport returns at its first
            // check.
            if (!stored.method_33133())
            {
                class_2487 modData = new class_2487();
                modData.method_10566("advancements", stored);
                compatRoot.method_10566(adapterId(), modData);
            }
        }
        catch (Throwable e)
        {
            // Any failure, including reflection errors and bad casts, is only logged as a warning,
            // and player export continues without this entry.
            GarnovelLegacyologyMod.LOGGER.warn("Advancement export failed", e);
        }
    }

    @Override
    public void importData(class_3222 player, class_2487 compatRoot, class_2487 rawPlayerNbt)
    {
    }

    @Override
    public void afterImport(class_3222 player, class_2487 compatRoot)
    {
        // Returns when the flag is off or when exportData wrote no entry for this adapter.
        if (!LegacyologyConfig.IMPORT_VANILLA_PROGRESS || !compatRoot.method_10545(adapterId()))
        {
            return;
        }

        try
        {
            class_2487 modData = compatRoot.method_10562(adapterId());
            if (!modData.method_10545("advancements"))
            {
                return;
            }

            MinecraftServer server = player.method_5682();
            if (server == null)
            {
                return;
            }

            Object tracker = player.method_14236();
            Method getAdvancementLoader = server.getClass().getMethod("getAdvancementLoader");
            Object loader = getAdvancementLoader.invoke(server);
            Method get = loader.getClass().getMethod("get", Class.forName("net.minecraft.util.Identifier"));
            Class<?> identifierClass = Class.forName("net.minecraft.util.Identifier");
            Method identifierOf;
            // Uses the static of(String) when it exists and falls back to tryParse(String) only
            // when of is not found.
            try
            {
                identifierOf = identifierClass.getMethod("of", String.class);
            }
            catch (NoSuchMethodException ignored)
            {
                identifierOf = identifierClass.getMethod("tryParse", String.class);
            }
            Method grantCriterion = null;
            Method revokeCriterion = null;
            Method getProgress = null;
            Method getObtainedCriteria = null;
            class_2487 advancements = modData.method_10562("advancements");

            for (String advancementId : advancements.method_10541())
            {
                Object identifier = identifierOf.invoke(null, advancementId);
                // Ids that parse to null are skipped without touching the tracker.
                if (identifier == null)
                {
                    continue;
                }

                Object advancement = get.invoke(loader, identifier);
                // Ids the current loader doesn't know are skipped, so their stored progress is
                // dropped.
                if (advancement == null)
                {
                    continue;
                }

                if (grantCriterion == null)
                {
                    // Both grant and revoke are looked up with the first resolved advancement's
                    // runtime class plus String, and reused for the rest.
                    grantCriterion = tracker.getClass().getMethod("grantCriterion", advancement.getClass(), String.class);
                }

                if (revokeCriterion == null)
                {
                    revokeCriterion = tracker.getClass().getMethod("revokeCriterion", advancement.getClass(), String.class);
                }

                if (getProgress == null)
                {
                    getProgress = tracker.getClass().getMethod("getProgress", advancement.getClass());
                }

                class_2487 storedEntry = advancements.method_10562(advancementId);
                class_2499 criteria = storedEntry.method_10554("criteria", 8);

                // Revoke only the current criteria the stored progress lacks, so it replaces them
                // without granting, and announcing, what the player already holds a second time
                Object currentProgress = getProgress.invoke(tracker, advancement);
                if (currentProgress != null)
                {
                    if (getObtainedCriteria == null)
                    {
                        getObtainedCriteria = currentProgress.getClass().getMethod("getObtainedCriteria");
                    }

                    Collection<String> currentObtained = (Collection<String>) getObtainedCriteria.invoke(currentProgress);
                    if (currentObtained != null)
                    {
                        // The criteria are copied to an array first, so revoking inside the loop
                        // doesn't iterate the collection the revoke may change.
                        for (String criterion : currentObtained.toArray(new String[0]))
                        {
                            // For example, with current criteria {a, b} and stored [b, c], only a
                            // is revoked here, and the loop below then grants b and c.
                            if (!criteria.contains(class_2519.method_23256(criterion)))
                            {
                                revokeCriterion.invoke(tracker, advancement, criterion);
                            }
                        }
                    }
                }

                // Every stored criterion is passed to grantCriterion as method_10608(i) of the
                // list, in list order.
                for (int i = 0; i < criteria.size(); i++)
                {
                    grantCriterion.invoke(tracker, advancement, criteria.method_10608(i));
                }
            }
        }
        catch (Throwable ignored)
        {
        }
    }
}
