/*
 * Holds one shop entry, a food or an egg, with its price, name, image name, the value it gives and
 * how many are owned. Only the owned count can change after construction, one unit at a time
 * through incrementaCantidad and decrementaCantidad.
 */
package com.project.mopware.hamster.Models;

/**
 * Comida o huevo de la tienda. base64 guarda el nombre del drawable de la imagen, p. ej. "cheese".
 */
public class Item {

    private int id;
    private int precio;
    private String nombre;
    private String base64;
    private int aporta;
    private int cantidad;
    private boolean esHuevo;

    /**
     * id stays 0, since it is not set here.
     */
    public Item(int precio, String nombre, String base64, int aporta, int cantidad, boolean esHuevo){
        this.precio = precio;
        this.nombre = nombre;
        this.base64 = base64;
        this.aporta = aporta;
        this.cantidad = cantidad;
        this.esHuevo = esHuevo;
    }

    /**
     * Takes the egg flag as an int: 0 gives false and any other value gives true. The id is
     * assigned after the delegated call, so it replaces the 0 that constructor leaves.
     */
    public Item(int id, int precio, String nombre, String base64, int aporta, int cantidad, int esHuevo){
        this(precio, nombre, base64, aporta, cantidad, esHuevo != 0);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getPrecio() {
        return precio;
    }

    public String getNombre() {
        return nombre;
    }

    public String getBase64() {
        return base64;
    }

    public int getAporta() {
        return aporta;
    }

    public int getCantidad() {
        return cantidad;
    }

    public boolean isEsHuevo() {
        return esHuevo;
    }

    public void incrementaCantidad(){
        cantidad++;
    }

    /**
     * Nothing stops the count at zero: called at 0 it gives -1.
     */
    public void decrementaCantidad(){
        cantidad--;
    }
}
