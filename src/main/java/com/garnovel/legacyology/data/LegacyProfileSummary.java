/*
 * An immutable record of one profile's slot, save name, update time and summary.
 */
package com.garnovel.legacyology.data;

public record LegacyProfileSummary(int slot, String saveName, long updatedAt, String summary) {
}
