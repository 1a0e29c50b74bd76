/*
 * Empty base type that EphemeralModel extends, giving the data models one common ancestor.
 */
package com.selmeria.models;

public class Model {

}
