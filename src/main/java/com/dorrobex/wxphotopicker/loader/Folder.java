package com.dorrobex.wxphotopicker.loader;

import java.util.ArrayList;

public class Folder {
    private final String name;
    private final ArrayList<Image> images = new ArrayList<>();

    public Folder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Image> getImages() {
        return images;
    }
}
