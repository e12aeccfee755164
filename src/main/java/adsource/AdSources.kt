package adsource

/** The ad-list builder's unit tokens under the names the images-to-PDF full-screen slot uses. */
typealias PrimaryAdSource = app.text.NumberLiteral
typealias SecondaryAdSource = app.text.BracketToken
