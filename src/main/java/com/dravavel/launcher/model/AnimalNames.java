/*
 * Holds one animal name given at construction and returns it unchanged through its getter.
 */
package com.dravavel.launcher.model;

public class AnimalNames {
	private String animalName;

	public AnimalNames(String animalName) {
		this.animalName = animalName;
	}

	public String getAnimalName() {
		return animalName;
	}
}
