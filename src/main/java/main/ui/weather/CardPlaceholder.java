/*
 * Declares an empty class with no fields or methods in this package.
 */
package main.ui.weather;

class CardPlaceholder {
}
