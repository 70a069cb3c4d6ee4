/*
 * Outcomes of a throw that Javelin.update reads to pick its branch.
 */
package com.garsario.javelinhunt.objects;

public enum JavelinStatus
{
    NoStatus,
    SpearHitGround,
    SpearHitAnimal,
    SpearHitPlank,
    SpearHitSeesaw,
    SpearNotHit
}
